/*
 * Robolectric tests of the launcher screen with content installed: its buttons and the screens
 * they start, the bound download service, and the background music kept in app.mMediaPlayer. The
 * music tests drive activities through pause and resume while changing the package passed to
 * AppHost.topActivity and whether the screen is interactive. They then check app.isActive and
 * whether the same player keeps playing.
 */
package com.weldador;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {

	WeldaDorApplication app;

	@Before
	public void setUp() throws Exception {
		app = (WeldaDorApplication) RuntimeEnvironment.getApplication();
		AppHost.setUp(app);
		// Runs after setUp in every test, so each home screen here starts after installContent.
		AppHost.installContent();
	}

	@Test
	public void launcherShowsItsButtonsPlaysMusicAndBindsTheService() throws Exception {
		HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		// bindService connects asynchronously, so the test waits for home.service first.
		AppHost.idleUntil(() -> home.service != null);
		assertEquals("Projects", ((Button) home.findViewById(R.id.project)).getText().toString());
		assertEquals("About us", ((Button) home.findViewById(R.id.about)).getText().toString());
		assertEquals("Contact us", ((Button) home.findViewById(R.id.contact_us)).getText().toString());
		assertNotNull(((ImageView) home.findViewById(R.id.logo)).getDrawable());
		assertNotNull(home.findViewById(R.id.iauro_logo));
		assertTrue(app.mMediaPlayer.isPlaying());
		assertNotNull(home.service);
		// With content installed, no download has been queued.
		assertEquals(0, home.service.getDownloadCount());
	}

	@Test
	public void homeButtonsOpenTheirScreens() {
		HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		home.findViewById(R.id.project).performClick();
		// nextStarted takes the next intent the screen started, so each click is checked in turn.
		assertEquals(ProjectPageActivity.class.getName(), AppHost.nextStarted(home).getComponent().getClassName());
		home.findViewById(R.id.about).performClick();
		Intent about = AppHost.nextStarted(home);
		assertEquals(BrochurePageActivity.class.getName(), about.getComponent().getClassName());
		// The about screen gets its page through an extra whose key and value are both About us.
		assertEquals("About us", about.getStringExtra("About us"));
		home.findViewById(R.id.contact_us).performClick();
		assertEquals(ContactsActivity.class.getName(), AppHost.nextStarted(home).getComponent().getClassName());
		home.findViewById(R.id.iauro_logo).performClick();
		assertEquals(IauroActivity.class.getName(), AppHost.nextStarted(home).getComponent().getClassName());
	}

	@Test
	public void musicStopsWithTheScreenOffOrOutsideTheAppAndComesBack() {
		ActivityController<HomePageActivity> home = Robolectric.buildActivity(HomePageActivity.class).setup();
		home.pause();
		// No package has been reported on top yet, and pausing home alone leaves the app inactive.
		assertFalse(app.isActive);
		ActivityController<ProjectPageActivity> projects = Robolectric.buildActivity(ProjectPageActivity.class).setup();
		// Kept so the checks below can tell whether later resumes reuse this player or create a
		// new one.
		MediaPlayer player = app.mMediaPlayer;
		assertTrue(player.isPlaying());

		// another screen of the app comes to the front: the music goes on
		AppHost.topActivity(app, app.getPackageName());
		projects.pause();
		assertTrue(app.isActive);
		assertTrue(player.isPlaying());
		projects.resume();
		// Resuming inside the app reuses the player rather than creating a new one.
		assertSame(player, app.mMediaPlayer);

		// screen off
		shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
		// With the screen off, the pause stops the music even though the app is still reported on
		// top.
		projects.pause();
		assertFalse(app.isActive);
		assertFalse(player.isPlaying());
		shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(true);
		projects.resume();
		// Once the screen is back on, resume starts a new player.
		assertNotSame(player, app.mMediaPlayer);
		assertTrue(app.mMediaPlayer.isPlaying());

		// another app comes to the front
		AppHost.topActivity(app, "com.other.app");
		projects.pause();
		assertFalse(app.isActive);
		assertFalse(app.mMediaPlayer.isPlaying());
	}

	/**
	 * Reporting the app on top before home pauses keeps the music going through the vendor page,
	 * and home resumes with the same player.
	 */
	@Test
	public void oneMusicPlayerOnTheWayToTheVendorPageAndBack() {
		ActivityController<HomePageActivity> home = Robolectric.buildActivity(HomePageActivity.class).setup();
		AppHost.topActivity(app, app.getPackageName());
		home.pause();
		ActivityController<IauroActivity> vendor = Robolectric.buildActivity(IauroActivity.class).setup();
		MediaPlayer player = app.mMediaPlayer;
		assertTrue(player.isPlaying());
		vendor.pause();
		home.resume();
		assertSame(player, app.mMediaPlayer);
		assertTrue(player.isPlaying());
	}
}
