/*
 * Holds app-wide static settings: a server URL slot, log labels, the folder name under the app's
 * external files directory, integer result codes and a debug flag. It also has helpers that build
 * a readable device description and that store a download-finished flag in private shared
 * preferences.
 */
package com.weldador;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.io.File;

public class AppSettings {

	/**
	 * This field has no initializer, so it stays null until some code assigns it.
	 */
	public static String serverUrl  ;

	public static String logAppName = "WeldaDor";
	public static String logAppVersion = "1.0";

	public final static String FOLDER_NAME = "com.weldador";

	/**
	 * Returns "<app external files dir>/com.weldador". The directory is not created here, so
	 * callers must create it or list it as it stands.
	 */
	public static String getExternalFilesDirPath(Context context) {
		File dir = context.getExternalFilesDir(null);
		return dir.getAbsolutePath() + "/" + FOLDER_NAME;
	}

	
	/**
	 * These are non-final int codes with distinct values: 0 for download progress, 1 for success,
	 * 2 to 9 for particular network, file and general exceptions, and 25 for failure.
	 */
	public static int DOWNLOADING_PROGRESS = 0; 
	
	public static int SUCCESSFULL = 1;	
	public static int UNKNOWN_HOST_EXCEPTION = 2;
	public static int SOCKET_EXCEPTION = 3;
	public static int MALFORMED_URL_EXCEPTION = 4;
	public static int IO_EXCEPTION = 5;
	public static int FILE_NOT_FOUND = 6;
	public static int EXCEPTION = 7;
	public static int CONNECTION_TIME_OUT_EXCEPTION = 8;
	public static int SOCKET_TIME_OUT_EXCEPTION = 9;
	public static int FAILED = 25;
	
	public static boolean DEBUG = true;

	//Unique device ID
	public static String getUniqueDeviceId(Context context){

		// Builds a text of the API level, manufacturer and model, screen pixels, density and the
		// Settings.Secure ANDROID_ID. If anything in the try throws, the catch rebuilds the same
		// text without the ID part.
		String deviceInformation ="";

		try{
			
			DisplayMetrics displayMetrics  = context.getResources().getDisplayMetrics(); 
			int currentapiVersion = android.os.Build.VERSION.SDK_INT;
			
			
			deviceInformation =  "API level - " + currentapiVersion +
					", MANUFACTURER - " +android.os.Build.MANUFACTURER 
					+ android.os.Build.MODEL +   ", WIDTH " + displayMetrics.widthPixels+ ", Height = " + displayMetrics.heightPixels+ ", Densitydpi " + displayMetrics.densityDpi+ ", Xdpi " + 
					displayMetrics.xdpi+ ", Ydpi " + displayMetrics.ydpi+", device ID = " +
					Settings.Secure.getString(context.getContentResolver(),
							Settings.Secure.ANDROID_ID); 
		}catch(Exception e){
			
			
			DisplayMetrics displayMetrics  = context.getResources().getDisplayMetrics(); 
			int currentapiVersion = android.os.Build.VERSION.SDK_INT;
			
			
			deviceInformation =  "API level - " + currentapiVersion +
					", MANUFACTURER - " +android.os.Build.MANUFACTURER 
					+ android.os.Build.MODEL +   ", WIDTH " + displayMetrics.widthPixels+ ", Height = " + displayMetrics.heightPixels+ ", Densitydpi " + displayMetrics.densityDpi+ ", Xdpi " + 
					displayMetrics.xdpi+ ", Ydpi " + displayMetrics.ydpi; 
		}
			

		return deviceInformation;
	}
	
	
	public static boolean isDownloadCompleted(Context context){
		
		
		// Reads the key download_status from the private APP_SETTINGS file. It returns false until
		// setDownloadComplete has stored a value.
		SharedPreferences mySharedPreferences =  context.getSharedPreferences("APP_SETTINGS",Context.MODE_PRIVATE);				
		return mySharedPreferences.getBoolean("download_status", false);
	}
	
	
	public static void setDownloadComplete(Context context, boolean status){
		
		
		SharedPreferences mySharedPreferences = context.getSharedPreferences("APP_SETTINGS",Context.MODE_PRIVATE);
		SharedPreferences.Editor myEditor = mySharedPreferences.edit();
				
		myEditor.putBoolean("download_status", status);		
		// commit writes synchronously on the calling thread, unlike apply.
		myEditor.commit();
	}
	
	
}
