package com.weldador;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.service.downloadservice.DownlodService;
import com.weldador.stub.ContentServer;
import com.weldador.stub.EnquiryServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.apache.commons.io.FileUtils;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part under Robolectric, which a device does by itself: the stand-in servers that
 * the hosts file points the app's host names at, the music's media info, the binding of
 * DownlodService, and mounted external storage.
 */
public class AppHost {

	static ContentServer contentServer;
	static EnquiryServer enquiryServer;

	static void startServers() throws IOException {
		File keyStore = new File("target/enquiry.p12");
		if (contentServer == null) {
			contentServer = ContentServer.start(at("assets.example"), keyStore, "changeit".toCharArray());
		}
		if (enquiryServer == null) {
			enquiryServer = EnquiryServer.start(at("api.enquiry-host.example"), keyStore, "changeit".toCharArray());
		}
	}

	/** Port 443 at the address that the hosts file gives the host; each server has its own. */
	private static InetSocketAddress at(String host) throws IOException {
		return new InetSocketAddress(InetAddress.getByName(host), 443);
	}

	static void stopContentServer() {
		if (contentServer != null) {
			contentServer.stop();
			contentServer = null;
		}
	}

	static void setUp(Application app) throws IOException {
		startServers();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.music),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownlodService.class),
				Robolectric.setupService(DownlodService.class).onBind(new Intent(app, DownlodService.class)));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** The downloaded content, in place as the first-run download leaves it. */
	static void installContent() throws IOException {
		FileUtils.copyDirectory(new File("stubs/content"), new File(WeldaDorApplication.PROJECTS_PATH));
	}

	/** The home screen as the app starts it once the content is in place: no download. */
	static void startHomeWithContent() throws IOException {
		installContent();
		Robolectric.buildActivity(HomePageActivity.class).setup();
	}

	/** Tells ActivityManager which activity is on top, as a device would. */
	static void topActivity(Context context, String packageName) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(packageName, packageName + ".Top");
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
	}

	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean() || System.currentTimeMillis() > end) {
				return;
			}
			Thread.sleep(20);
		}
	}

	static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
