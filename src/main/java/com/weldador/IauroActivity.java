/*
 * Shows a web page in a WebView with JavaScript and zoom, and its back button and back key both
 * finish with a slide-out animation. Its pause and resume hooks manage the shared background
 * music. Pausing stops the music when another app's task is on top or the screen is off. Resuming
 * with the screen on recreates the player through the home activity if isActive is false.
 */
package com.weldador;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;

import java.util.List;

public class IauroActivity extends Activity implements OnClickListener {

	WebView view;
	ImageButton back;
	WeldaDorApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_iauro);

		view = (WebView) findViewById(R.id.webView);
		application = (WeldaDorApplication) getApplication();

		view.loadUrl("http://vendor.example/");
		view.getSettings().setJavaScriptEnabled(true);
		// Scale 1 together with a wide viewport opens the page fully zoomed out.
		view.setInitialScale(1);
		view.getSettings().setBuiltInZoomControls(true);
		view.getSettings().setUseWideViewPort(true);
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);
	}

	
	/**
	 * Stops music only when another app's task is on top; unlike the home screen's version, it
	 * never sets isActive to true.
	 */
	public void goingPaused() {
		Context context = getApplicationContext();
		ActivityManager am = (ActivityManager)
				context.getSystemService(Activity.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);

		if (!taskInfo.isEmpty()) {
			ComponentName topActivity = taskInfo.get(0).topActivity;

			if (!topActivity.getPackageName().equals(context.getPackageName())){
				application.stopPlayer();
				application.isActive = false;
			}
		}
	}
	
	@Override
	protected void onPause() {
		goingPaused();
		PowerManager pm = (PowerManager)
				getSystemService(Context.POWER_SERVICE);
		// Turning the screen off leaves this app's task on top, so goingPaused alone would keep
		// the music playing; this check covers that case.
		if (!pm.isScreenOn())
		{
			application.stopPlayer();
			application.isActive = false;
		}
		super.onPause();
	}
	
	public void comingAlive() {
		
		try {
			if (!application.isActive ) {
				application.isActive = true;
				// Uses the home activity as context and completion listener so its onCompletion
				// loops the track. Any exception is caught and isActive is reset, so a later
				// resume tries again.
				application.mMediaPlayer = MediaPlayer.create(application.homePageActivity, R.raw.music);
				application.mMediaPlayer.setOnCompletionListener(application.homePageActivity);
				application.startPlayer();
				
			}
		
		} catch (Exception e) {
			e.printStackTrace();
			application.isActive = false;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		PowerManager pm = (PowerManager)
				getSystemService(Context.POWER_SERVICE);
		// Resume only recreates the music while the screen is on, matching the screen-off stop in
		// onPause.
		if (pm.isScreenOn())
		{
			comingAlive();
		}
	}

	@Override
	public void onClick(View clicked) {

		int id = clicked.getId();

		switch (id) {

		case R.id.back:

			finish();
			IauroActivity.this.overridePendingTransition(R.anim.slide_in_left_slow, R.anim.slide_out_right_slow);
			break;

		default:
			break;

		}
	}

	@Override
	public void onBackPressed() {
		
		finish();
		IauroActivity.this.overridePendingTransition(R.anim.slide_in_left_slow, R.anim.slide_out_right_slow);
	}
	
}
