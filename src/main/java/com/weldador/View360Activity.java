/*
 * Shows a project's 360-degree tour in a WebView and keeps the app-wide background music in step
 * with whether the app is in view. onCreate picks the tour address from the "project_name" extra
 * and wires the back and contacts buttons. onPause stops the player held by WeldaDorApplication
 * and clears its shared isActive flag when another package is on top or the screen is off.
 * onResume rebuilds and starts the player only when that flag is false.
 */
package com.weldador;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import java.util.List;

public class View360Activity extends Activity implements View.OnClickListener {
	WebView view;
	ImageButton back, contacts;
	WeldaDorApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_view360);
		this.view = (WebView) this.findViewById(R.id.webView);
		this.application = (WeldaDorApplication) getApplication();

		Intent intent = getIntent();
		// Without a "project_name" extra the URL stays empty.
		String url = "";
		// Pick the 360 degree tour for the selected project
		if (intent.hasExtra("project_name")) {
			String project_name = intent.getExtras().getString("project_name");
			// Any name containing "Flor" gets the first tour; every other name gets the second.
			if (project_name.contains("Flor"))
				url = "http://tours360.example/project1";
			else
				url = "http://tours360.example/project2/Mobile/tour.html";
		}
		// The override returns the default result, so links followed inside the tour keep loading
		// in this WebView.
		this.view.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);

			}
		});

		this.view.loadUrl(url);
		this.view.getSettings().setJavaScriptEnabled(true);
		this.view.getSettings().setBuiltInZoomControls(true);
		this.view.getSettings().setUseWideViewPort(true);

		this.back = (ImageButton) this.findViewById(R.id.back);
		this.back.setOnClickListener(this);
		this.contacts = (ImageButton) this.findViewById(R.id.contacts);
		this.contacts.setOnClickListener(this);
	}

	/**
	 * Only the topmost running task is checked. If its top activity belongs to another package,
	 * the app has left the foreground. An empty task list leaves the music playing.
	 */
	public void goingPaused() {
		Context cx = getApplicationContext();
		ActivityManager am = (ActivityManager) cx
				.getSystemService(Activity.ACTIVITY_SERVICE);
		List<RunningTaskInfo> taskInfo = am.getRunningTasks(1);
		if (!taskInfo.isEmpty()) {
			ComponentName topActivity = taskInfo.get(0).topActivity;
			if (!topActivity.getPackageName().equals(cx.getPackageName())) {
				this.application.stopPlayer();
				this.application.isActive = false;
			}
		}
	}

	@Override
	protected void onPause() {
		this.goingPaused();
		PowerManager pm = (PowerManager) this.getSystemService(POWER_SERVICE);
		// A pause with the screen off also stops the music, even while this app is still on top.
		if (!pm.isScreenOn()) {
			this.application.stopPlayer();
			this.application.isActive = false;
		}
		super.onPause();
	}

	public void comingAlive() {
		// Nothing happens while isActive is still true. Otherwise a fresh MediaPlayer is created
		// from the raw music resource, with the home page activity as context and completion
		// listener, before it is started.
		if (!this.application.isActive) {
			this.application.isActive = true;
			this.application.mMediaPlayer = MediaPlayer.create(
					this.application.homePageActivity, R.raw.music);
			this.application.mMediaPlayer
					.setOnCompletionListener(this.application.homePageActivity);
			this.application.startPlayer();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		PowerManager pm = (PowerManager) this.getSystemService(POWER_SERVICE);
		// Resuming while the screen is off leaves the music stopped.
		if (pm.isScreenOn()) {
			this.comingAlive();
		}
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		switch (i) {
		case R.id.back:
			this.finish();
			this.overridePendingTransition(R.anim.slide_in_left_slow,
					R.anim.slide_out_right_slow);
			break;
		case R.id.contacts:
			Intent intent = new Intent(this, ContactsActivity.class);
			this.startActivity(intent);
			this.overridePendingTransition(R.anim.slide_in_right_slow,
					R.anim.slide_out_left_slow);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		this.finish();
		this.overridePendingTransition(R.anim.slide_in_left_slow,
				R.anim.slide_out_right_slow);
	}
}
