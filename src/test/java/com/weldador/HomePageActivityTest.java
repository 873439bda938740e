package com.weldador;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.PowerManager;
import android.content.Context;
import android.view.View;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {

	WeldaDorApplication app;

	@Before
	public void setUp() throws Exception {
		app = (WeldaDorApplication) RuntimeEnvironment.getApplication();
		AppHost.setUp(app);
	}

	@Test
	public void firstStartDownloadsAndUnzipsTheContent() throws Exception {
		HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		AppHost.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Congratulations!!! You can browse through application.", shadowOf(dialog).getMessage().toString());
		assertTrue(new File(WeldaDorApplication.PROJECTS_PATH + "WeldaDor/AurumPark/gallery/1920 X 1280/gallery1.jpg").isFile());
		assertFalse(new File(WeldaDorApplication.PROJECTS_PATH + "WeldaDor.zip").exists());
		assertTrue(app.mMediaPlayer.isPlaying());
		assertSame(home, app.homePageActivity);
	}
}
