/*
 * Home screen that fetches a screen-size-specific asset package through a bound download service
 * and tracks that download with a dialog. onCreate binds the service and, when the content folder
 * is missing, empty or still has its zip, queues a runnable that waits for the binder. Once the
 * binder arrives, that runnable either joins a download already in progress or starts a new one.
 * It then calls showProgress, whose poller re-posts itself on the main thread. onPause suspends
 * the poller through showProgressDialog and onResume rebuilds it. The activity also registers
 * itself on the shared application object, whose media player and isActive flag drive background
 * music, and routes button taps to other screens.
 */
package com.weldador;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weldador.asyntasks.DownLoadTask;
import com.iauro.util.CustomButton;
import com.service.aidl.IDownloadService;
import com.service.downloadservice.DownlodService;

import java.io.File;
import java.util.List;

public class HomePageActivity extends Activity implements OnClickListener, OnCompletionListener {

	CustomButton project, about, contact_us;
	ImageButton iauroButton;
	LinearLayout buttonHolder;
	WeldaDorApplication application;
	public Handler handler;
	ProgressDialog progressDialog;
	DownLoadTask downLoadTask;
	public Runnable runnable;
	/**
	 * True only while onPause has suspended a showing progress dialog; onResume uses it to rebuild
	 * the dialog, and while it is set the poller will neither re-show the dialog nor re-post
	 * itself.
	 */
	boolean showProgressDialog;
	Runnable runnableService;
	Handler handlerservice;

	final String myActivityClassName = "HomePageActivity";
	IDownloadService service;
	DownloadServiceConnection connection;
	/**
	 * URL picked in onCreate; the poller passes it to removeDownload once the download ends in
	 * success or failure.
	 */
	String params;

	/**
	 * Binding goes through the application context, and onDestroy unbinds through the same
	 * context; service stays null until onServiceConnected runs.
	 */
	private void initService() {
		connection = new DownloadServiceConnection();
		Intent i = new Intent(this, DownlodService.class);
		getApplicationContext().bindService(i, connection, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		application = (WeldaDorApplication) getApplication();
		// Other screens use this reference as the context and completion listener when they
		// recreate the shared music player.
		application.homePageActivity = this;
		initService();

		showProgressDialog = false;
		setContentView(R.layout.activity_main);

		project = (CustomButton) findViewById(R.id.project);
		about = (CustomButton) findViewById(R.id.about);
		contact_us = (CustomButton) findViewById(R.id.contact_us);

		project.setOnClickListener(this);
		about.setOnClickListener(this);
		contact_us.setOnClickListener(this);

		iauroButton = (ImageButton) findViewById(R.id.iauro_logo);
		iauroButton.setOnClickListener(this);
		ImageView img = (ImageView) findViewById(R.id.logo);
		img.setImageResource(R.drawable.logo);

		// Pick the asset package matching the screen size
		params = "https://assets.example/1920%20X%201280/package.zip";
		// Expected package size handed to startDownload; if none of the three bool resources is
		// true, size stays 0 and params keeps the default URL.
		long size = 0;
		if (getResources().getBoolean(R.bool.isNormal)) {
			params = "https://assets.example/1920%20X%201280/package.zip";
			size = 72540172;
		} else if (getResources().getBoolean(R.bool.isLarge)) {
			params = "https://assets.example/2272%20X%201280/package.zip";
			size = 78933217;
		} else if (getResources().getBoolean(R.bool.isxLarge)) {
			params = "https://assets.example/4096%20X%203072/package.zip";
			size = 178844740;
		}
		String str = AppSettings.getExternalFilesDirPath(HomePageActivity.this);
		Log.d("", "===str=" + str);
		File f = new File(str + "/WeldaDor/WeldaDor");
		// Download when the extracted folder is absent or has no entries; if it has content,
		// download again only when the zip still exists.
		if (!f.exists() || f.listFiles().length == 0) {
			waitTillServiceConnects(params, size);
		} else {
			// A leftover zip means the previous download did not finish
			f = new File(str + "/WeldaDor/WeldaDor.zip");
			if (f.exists()) {
				waitTillServiceConnects(params, size);
			}
		}
	}

	/**
	 * Polls by re-posting itself to the main-thread handler until the binder arrives. A count
	 * above zero means a download is already registered, so it only shows progress and does not
	 * start a duplicate. A RemoteException on that check falls through to startDownload.
	 */
	private void waitTillServiceConnects(final String url, final long fileSize) {
		runnableService = new Runnable() {

			public void run() {
				if (service == null) {
					handlerservice.post(runnableService);
				} else {
					try {
						if (service.getDownloadCount() > 0) {
							showProgress();
							return;
						}
					} catch (RemoteException e1) {
						e1.printStackTrace();
					}
					try {
						service.startDownload(url, "WeldaDor", "WeldaDor.zip", fileSize);

						showProgress();
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}
		};

		// Must be assigned before the first post, since the runnable re-posts through this field.
		handlerservice = new Handler();
		handlerservice.post(runnableService);

	}

	/**
	 * Asks for the single top task and compares its package with this app's. Music stops and
	 * isActive clears only when another app is on top; otherwise the app is marked active.
	 */
	public void goingPaused() {
		Context context = getApplicationContext();
		ActivityManager am = (ActivityManager) context.getSystemService(Activity.ACTIVITY_SERVICE);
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

	/**
	 * Each call creates a fresh non-cancelable dialog and a fresh handler, replacing any earlier
	 * ones held in these fields.
	 */
	public void showProgress() {
		progressDialog = new ProgressDialog(HomePageActivity.this);
		progressDialog.setMessage("Download in progress...!!! This will take few minutes.");
		progressDialog.setCancelable(false);
		progressDialog.show();

		runnable = new Runnable() {

			@Override
			public void run() {
				if (service != null) {
					try {
						// getDownloadCount is re-read on every pass, so the loop bound follows the
						// service as downloads are removed.
						for (int i = 0; i < service.getDownloadCount(); i++) {
							// state 0: downloading, 6: extracting, 2: finished
							if (service.getState(i) == 0) {
								if (!progressDialog.isShowing() && !showProgressDialog) {
									progressDialog.show();
								}
								progressDialog.setMessage("Download in progress... " + service.getDownloadProgress(i) + "%");
							} else if (service.getState(i) == 6) {
								if (!progressDialog.isShowing() && !showProgressDialog) {
									progressDialog.show();
								}
								progressDialog.setMessage("Extraction in progress...");
							}

							// Completion needs both 100 percent and the finished state. Returning
							// without re-posting ends the polling.
							if (service.getDownloadProgress(i) == 100 && service.getState(i) == 2) {
								service.removeDownload(params);
								showSuccessDialog("Congratulations!!! You can browse through application.");
								progressDialog.cancel();
								return;
							} else if (service.getDownloadProgress(i) == -1 || service.getDownloadProgress(i) == -2 || service.getDownloadProgress(i) == -3) {
								showErrorDialog(service.getErrorMsg(i));
								service.removeDownload(params);
								progressDialog.cancel();
								return;
							}

						}
						// Re-posting schedules the next check on a later loop pass. Polling stops
						// when the service reports no downloads, the screen is paused, or the
						// binder is gone, since a null service skips the whole body.
						if (service.getDownloadCount() > 0 && !showProgressDialog)
							handler.post(runnable);
					} catch (RemoteException e) {
						e.printStackTrace();
						progressDialog.cancel();
					}

				}
			}
		};

		handler = new Handler();
		handler.post(runnable);
	}

	private void showErrorDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				finish();
			}
		});
		builder.show();

	}

	private void showSuccessDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder.show();

	}

	/**
	 * Publishes the binder that both runnables poll. A disconnect sets it back to null, so
	 * waitTillServiceConnects keeps waiting and the progress poller stops.
	 */
	class DownloadServiceConnection implements ServiceConnection {

		@Override
		public void onServiceConnected(ComponentName name, IBinder boundService) {
			service = IDownloadService.Stub.asInterface(boundService);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			service = null;
		}
	}

	/**
	 * Creates a new player only when isActive is false, which onPause guarantees. This activity is
	 * registered as completion listener so onCompletion restarts playback.
	 */
	public void comingAlive() {
		if (!application.isActive) {
			application.isActive = true;
			application.mMediaPlayer = MediaPlayer.create(this, R.raw.music);
			application.mMediaPlayer.setOnCompletionListener(this);
			application.startPlayer();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onResume() {
		super.onResume();

		comingAlive();
		// The flag is cleared before the posted poller first runs, because both run on the main
		// thread and the post executes only after onResume returns.
		if (showProgressDialog) {
			showProgress();
			showProgressDialog = false;
		}

	}

	/**
	 * Stopping music and clearing isActive makes the next comingAlive build a new player. handler
	 * is non-null here whenever progressDialog is, since showProgress sets both.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		application.stopPlayer();

		application.isActive = false;
		if (progressDialog != null && progressDialog.isShowing()) {
			showProgressDialog = true;
			handler.removeCallbacks(runnable);
			progressDialog.cancel();
		}

	}

	/**
	 * Every branch opens its screen with the same right-to-left slide; android.R.id.home shares
	 * the contact-us branch.
	 */
	@Override
	public void onClick(View view) {

		int id = view.getId();

		switch (id) {

		case android.R.id.home:
		case R.id.contact_us:

			Intent intent = new Intent(HomePageActivity.this, ContactsActivity.class);
			startActivity(intent);
			HomePageActivity.this.overridePendingTransition(R.anim.slide_in_right_slow, R.anim.slide_out_left_slow);
			break;

		case R.id.iauro_logo:

			intent = new Intent(HomePageActivity.this, IauroActivity.class);
			startActivity(intent);
			HomePageActivity.this.overridePendingTransition(R.anim.slide_in_right_slow, R.anim.slide_out_left_slow);
			break;

		case R.id.project:

			intent = new Intent(HomePageActivity.this, ProjectPageActivity.class);
			intent.putExtra("Activity", "");
			startActivity(intent);
			HomePageActivity.this.overridePendingTransition(R.anim.slide_in_right_slow, R.anim.slide_out_left_slow);
			break;

		case R.id.about:

			intent = new Intent(HomePageActivity.this, BrochurePageActivity.class);
			intent.putExtra("About us", "About us");
			startActivity(intent);
			HomePageActivity.this.overridePendingTransition(R.anim.slide_in_right_slow, R.anim.slide_out_left_slow);
			break;

		default:
			break;

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		getApplicationContext().unbindService(connection);
		application.mMediaPlayer.stop();
	}

	/**
	 * Restarting on completion loops the background track.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		application.mMediaPlayer.start();
	}

}
