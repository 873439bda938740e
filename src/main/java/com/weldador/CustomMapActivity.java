/*
 * Shows a map centred on the project named in the launching intent, and can hand a driving route
 * from the device's last network location to that project to the Google Maps app. onCreate reads
 * the project name and, when the GPS check passes, calls getCurrentAndTargetLatLong to fill both
 * the current and target coordinates. It then calls loadMap to centre the map and place a marker.
 * The direction button recomputes both points before building the route request. Pause and resume
 * share the application's music state in the same way as the other screens.
 */
package com.weldador;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.galrolor.NetworkController;

import java.util.List;

public class CustomMapActivity extends MapActivity implements View.OnClickListener, LocationListener{
	
 	MapController mc;
 	/**
 	 * Route start, set from the last known network fix and by onLocationChanged; stays 0 if no fix
 	 * was ever available.
 	 */
 	double LAT,LONG;
 	/**
 	 * Route end, which defaults to the current position and is replaced by fixed coordinates when
 	 * projectName contains one of the known keywords.
 	 */
 	double targetLat,targetLong;
 	MapItemizedOverlay mapitemizedoverlay;
 	LocationManager locationManager;
 	Intent activityIntent;
 	String projectName;
 	RelativeLayout getDirection;
 	ImageButton back;
 	Location loc;
 	Drawable drawable; 
 	WeldaDorApplication application;
 	final int maxResult;
 	String[] addressList;

    public CustomMapActivity() {
            maxResult = 1;
            addressList = new String[1];
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_map);
        application = (WeldaDorApplication) getApplication();
        
        back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(this);
        getDirection = (RelativeLayout) findViewById(R.id.getDirection);
        getDirection.setOnClickListener(this);
        activityIntent = getIntent();
        // The caller must supply "project_name"; it drives both the choice of target and the
        // marker label.
        projectName = activityIntent.getExtras().getString("project_name");
        
        NetworkController networkController = new NetworkController(CustomMapActivity.this);
		// Without GPS enabled, the map is neither centred nor marked.
		if(networkController.isGPSEnabled()){
			getCurrentAndTargetLatLong();
			loadMap();
		}
	}
	
	private void getCurrentAndTargetLatLong() {
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Uses a cached network fix instead of waiting for updates; when it is null the start
		// stays at its earlier value (0 on first use), and the project still sets the target.
		loc = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if(loc != null){
			LAT =loc.getLatitude();
			LONG =loc.getLongitude();
			// Fallback when no keyword below matches, so the target is the user's own position.
			targetLat=LAT;
			targetLong=LONG;
		}
			
			//according to project name set lat lon
     	  if(projectName.contains("AurumPark")) {
  		   // Keywords are tested in order with contains(), so the first match wins.
  		   targetLat=ConstantsAndUrls.LAT_AURAM_PARK;
  		   targetLong=ConstantsAndUrls.LONG_AURAM_PARK;
  	   }else if(projectName.contains("Estoria")) {
  		   targetLat=ConstantsAndUrls.LAT_ESTORIA;
  		   targetLong=ConstantsAndUrls.LONG_ESTORIA;
  	   }else if(projectName.contains("Fairmont")) {
  		   targetLat=ConstantsAndUrls.LAT_FAIRMONT;
  		   targetLong=ConstantsAndUrls.LONG_FAIRMONT;
  	   }else if(projectName.contains("Florentina")) {
  		   targetLat=ConstantsAndUrls.LAT_FLORENTINA;
  		   targetLong=ConstantsAndUrls.LONG_FLORENTINA;
  	   }else if(projectName.contains("Cypress")) {
  		   targetLat=ConstantsAndUrls.LAT_CYPRESS;
  		   targetLong=ConstantsAndUrls.LONG_CYPRESS;
  	   }
	}
	
	private void loadMap() {
		MapView mapView = (MapView) findViewById(R.id.mapview);
        mapView.setBuiltInZoomControls(true);
        mc=mapView.getController();
        mc.setZoom(15);
        mapView.setSatellite(false);
        mapView.setStreetView(true);
        mapView.setTraffic(true);
        
        //to load latitudinal & longitudinal values
        int lat=(int)(targetLat*1000000);
        // GeoPoint takes integer microdegrees; multiplying by a million and truncating turns 18.5
        // into 18500000.
        int lng=(int)(targetLong*1000000);
        drawable = getResources().getDrawable(R.drawable.marker);
        mapitemizedoverlay = new MapItemizedOverlay(drawable,this);
        GeoPoint p=new GeoPoint(lat,lng);
        mc.animateTo(p);
        // The overlay, built with this activity as its context, receives the point, the map and
        // the project name to place and label the marker.
        mapitemizedoverlay.focusLastPoint(p, mapView,projectName);
	}
	
	 @Override
	public void onBackPressed() {
		 finish();
		 overridePendingTransition(R.anim.slide_in_left_slow,R.anim.slide_out_right_slow);
	 }

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	public void onLocationChanged(Location location) {
		// Stores the new fix as the route start only; the map and target are not moved.
		LAT = location.getLatitude();
		LONG = location.getLongitude();
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 * used for stop music
	 */
	@Override
	protected void onPause() {
		
		// The shared foreground check runs first, and the music is then also stopped if the screen
		// is off.
		goingPaused();
		
		PowerManager powManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
	     
	     if(!powManager.isScreenOn()) {
	    	 application.stopPlayer();
	    	 application.isActive = false;
	     }
		super.onPause();
	}
	
	/**
	 * Stops the music and clears isActive when another app's activity is on top; otherwise marks
	 * the app active so the next screen does not restart the player.
	 */
	public void goingPaused() {
		Context context = getApplicationContext();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
		if (!taskInfo.isEmpty()) {
			ComponentName topActivity = taskInfo.get(0).topActivity;
			if (!topActivity.getPackageName().equals(context.getPackageName())) {
				application.stopPlayer();
				application.isActive = false;
			} else {
				application.isActive = true;
			}
		}
	}
	

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 * used for restarting music
	 */
	@Override
	protected void onResume() {
		super.onResume();
	     PowerManager powManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
	     if(powManager.isScreenOn()) {
	    	 comingAlive();
	     }
	}
	
	/**
	 * this method is responsible to handle the introduction music.
	 */
	private void comingAlive() {
		try {
			   
			   // isActive is cleared again if creating the player throws, so the next resume
			   // retries.
			   if(!application.isActive) {
				   application.isActive = true;
				   	application.mMediaPlayer = MediaPlayer.create(application.homePageActivity, R.raw.music);
					application.mMediaPlayer.setOnCompletionListener(application.homePageActivity);
					application.startPlayer();
			   }
		  	     } catch(Exception e) {
		  	    	e.printStackTrace();
		  	    	application.isActive = false;
		  	     }
	}

	@Override
	public void onClick(View view) {
		
		int id = view.getId();
		
		switch (id) {

		case R.id.back:
			finish();
			overridePendingTransition(R.anim.slide_in_left_slow,R.anim.slide_out_right_slow);
			break;
			
		case R.id.getDirection:
			// Recomputed on each tap so the route starts from the latest cached fix; if there is
			// none, LAT and LONG keep their last values.
			getCurrentAndTargetLatLong();
			// Builds a directions request in driving mode, for example saddr=18.5,73.8&daddr=...,
			// with Java's default double-to-text formatting.
			String uri = "http://maps.google.com/maps?saddr="+LAT+","+LONG+"&daddr="+targetLat+","+targetLong +"&mode=driving";
			Intent in = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
		    // Names the Maps app's activity explicitly, so the request opens there instead of
		    // going through a chooser.
		    in.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
		    this.startActivity(in);
		}
	}
}
