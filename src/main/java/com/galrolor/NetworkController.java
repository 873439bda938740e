/*
 * Checks device state and sends a customer enquiry. The two checks read system services through
 * the stored Context. sendEnquiry posts a JSON object through WebConnectionClass, parses the reply
 * as JSON and stores the outcome in isSuccess before returning it. initializeDialog asks whether
 * to open the location settings screen.
 */
package com.galrolor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.weldador.R;

import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

public class NetworkController {
	public final String TAG = "NetworkController";
	Context context;
	/**
	 * Holds the result of the latest sendEnquiry call. Each call resets it to false, so a call
	 * that fails or throws leaves it false.
	 */
	public boolean isSuccess = false;

	public NetworkController(Context context) {
		this.context = context;
	}

	public boolean isGPSEnabled() {
		final LocationManager manager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);

		// Returns true only when both the network provider and the GPS provider are enabled;
		// either one alone gives false.
		if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
				&& manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			return true;
		}
		return false;
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// A null active network means there is no connection, so it is checked before isConnected.
		if (activeNetwork != null && activeNetwork.isConnected()) {

			return true;
		}
		return false;
	}
	
	public boolean  sendEnquiry(JSONObject jsonObject){
		WebConnectionClass webConnection = new WebConnectionClass(context);
		try {
			isSuccess =false;
			InputStream is = webConnection.makeRequest("https://api.enquiry-host.example/api/public/enquiry/customerenquiry", jsonObject,
					WebConnectionClass.POST, WebConnectionClass.PUT_HEADER_CONTENT_TYPE);
			String s = IOUtils.toString(is);
			is.close();
			JSONObject jsonObject2 = new JSONObject(s);
			// The call succeeds only when the reply has a "status" key whose value, compared
			// ignoring case, is "success". For example, {"status":"SUCCESS"} passes, while a
			// missing key or a body that is not JSON leaves false.
			if(jsonObject2.has("status") && jsonObject2.get("status").toString().equalsIgnoreCase("success")){
				isSuccess =true;
			}	
		} catch (Exception e) {		
			// Any network, stream or JSON exception is only printed, so the caller just sees
			// false.
			e.printStackTrace();
		}
			return isSuccess;	
	}

	public void initializeDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(context.getString(R.string.GPSMessage));
		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface di, int arg) {
						di.cancel();
						context.startActivity(new Intent(
								Settings.ACTION_LOCATION_SOURCE_SETTINGS));
					}
				});
		builder.setNegativeButton("No",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface di, int arg1) {
						di.cancel();
					}
				});
		builder.show();

	}
}
