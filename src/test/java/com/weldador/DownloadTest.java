/*
 * Robolectric tests of the start-up content download and of the download service. Screen tests
 * launch HomePageActivity, wait for the first alert that is not a progress dialog, and check its
 * message and the files under PROJECTS_PATH. Service tests bind DownlodService through its AIDL
 * interface. They check the per-download reports, removal by URL, where deleteFolder may delete,
 * and a cancel made mid-transfer against a local HttpServer.
 */
package com.weldador;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;

import com.service.aidl.IDownloadService;
import com.service.downloadservice.DownloadManager;
import com.service.downloadservice.DownlodService;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

	WeldaDorApplication app;

	@Before
	public void setUp() throws Exception {
		app = (WeldaDorApplication) RuntimeEnvironment.getApplication();
		AppHost.setUp(app);
	}

	/**
	 * ProgressDialog extends AlertDialog, so the wait must skip it, or the progress shown while
	 * downloading would end the wait before the result message appears.
	 */
	private AlertDialog startHomeAndWaitForDialog() throws Exception {
		Robolectric.buildActivity(HomePageActivity.class).setup();
		AppHost.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void firstStartDownloadsAndUnzipsTheContent() throws Exception {
		AlertDialog dialog = startHomeAndWaitForDialog();
		assertEquals("Congratulations!!! You can browse through application.", shadowOf(dialog).getMessage().toString());
		boolean progressShown = false;
		// The latest dialog is the result, so the progress dialog is looked for among all dialogs
		// shown in the test; |= keeps the flag once it is set.
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			progressShown |= shown instanceof ProgressDialog;
		}
		assertTrue(progressShown);
		assertTrue(new File(WeldaDorApplication.PROJECTS_PATH + "WeldaDor/AurumPark/gallery/1920 X 1280/gallery1.jpg").isFile());
		assertTrue(new File(WeldaDorApplication.PROJECTS_PATH + "WeldaDor/AurumPark/floorplan/GangaAurumParkFloorPlan.pdf").isFile());
		assertFalse(new File(WeldaDorApplication.PROJECTS_PATH + "WeldaDor.zip").exists());
	}

	@Test
	public void aLeftoverZipStartsTheDownloadAgain() throws Exception {
		AppHost.installContent();
		// createNewFile gives false for a file that already exists, so this also checks that
		// installContent left no zip behind.
		assertTrue(new File(WeldaDorApplication.PROJECTS_PATH + "WeldaDor.zip").createNewFile());
		AlertDialog dialog = startHomeAndWaitForDialog();
		assertEquals("Congratulations!!! You can browse through application.", shadowOf(dialog).getMessage().toString());
		assertFalse(new File(WeldaDorApplication.PROJECTS_PATH + "WeldaDor.zip").exists());
	}

	/**
	 * Under the large qualifier the download is expected to fail with the generic message, and the
	 * dialog's positive button is expected to finish the home screen.
	 */
	@Test
	@Config(qualifiers = "large")
	public void aPackageTheServerDoesNotHaveShowsTheErrorAndCloses() throws Exception {
		AlertDialog dialog = startHomeAndWaitForDialog();
		assertEquals("Some error occurred.", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.idleUntil(() -> app.homePageActivity.isFinishing());
		assertTrue(app.homePageActivity.isFinishing());
	}

	@Test
	public void noServerShowsAConnectionFailure() throws Exception {
		AppHost.stopContentServer();
		AlertDialog dialog = startHomeAndWaitForDialog();
		assertEquals("A connection failure occurred.", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void binderReportsTheDownloadAndDeletesOnlyInsideTheProjectsFolder() throws Exception {
		// asInterface returns the local Stub when it runs in the same process, so these calls go
		// straight to the service without IPC.
		IDownloadService service = IDownloadService.Stub.asInterface(
				Robolectric.setupService(DownlodService.class).onBind(new Intent(app, DownlodService.class)));
		String url = "https://assets.example/missing/package.zip";
		String other = "https://assets.example/gone/package.zip";
		service.startDownload(url, "WeldaDor", "WeldaDor.zip", 100);
		service.startDownload(other, "WeldaDor", "WeldaDor.zip", 100);
		// AIDL calls declare RemoteException; a throw while polling counts as not finished yet,
		// and both entries must reach state 5.
		AppHost.idleUntil(() -> {
			try {
				return service.getState(0) == 5 && service.getState(1) == 5;
			} catch (Exception e) {
				return false;
			}
		});
		assertEquals(url, service.getDownloadUrl(0));
		assertEquals(-2, service.getDownloadProgress(0));
		assertEquals("Some error occurred.", service.getErrorMsg(0));
		// Removal by URL shifts the second entry down to index 0.
		service.removeDownload(url);
		assertEquals(1, service.getDownloadCount());
		assertEquals(other, service.getDownloadUrl(0));
		service.removeDownload(other);
		assertEquals(0, service.getDownloadCount());

		File inside = new File(WeldaDorApplication.PROJECTS_PATH, "old");
		File outside = new File(new File(WeldaDorApplication.PROJECTS_PATH).getParentFile(), "keep");
		assertTrue(new File(inside, "a").mkdirs() && new File(outside, "b").mkdirs());
		service.deleteFolder(outside.getPath());
		// PROJECTS_PATH/old/../../keep climbs out to the parent of PROJECTS_PATH plus keep, which
		// is the same folder as outside.
		service.deleteFolder(WeldaDorApplication.PROJECTS_PATH + "old/../../keep");
		service.deleteFolder(inside.getPath());
		AppHost.idleUntil(() -> !inside.exists());
		assertFalse(inside.exists());
		// Gives any deletion still running time to act before outside is checked.
		Thread.sleep(200);
		assertTrue(new File(outside, "b").exists());
	}

	@Test
	public void aCancelledDownloadIsNeitherExtractedNorFinished() throws Exception {
		CountDownLatch cancelled = new CountDownLatch(1);
		CountDownLatch sent = new CountDownLatch(1);
		HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		slow.createContext("/", exchange -> {
			// Announces 2048 bytes but sends and flushes 1024, so the client sees exactly half,
			// then holds back the rest until the test has cancelled.
			exchange.sendResponseHeaders(200, 2048);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(new byte[1024]);
				out.flush();
				cancelled.await();
				out.write(new byte[1024]);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			sent.countDown();
		});
		slow.start();
		try {
			IDownloadService service = IDownloadService.Stub.asInterface(
					Robolectric.setupService(DownlodService.class).onBind(new Intent(app, DownlodService.class)));
			String url = "http://localhost:" + slow.getAddress().getPort() + "/package.zip";
			// 2048 matches the announced length, so the first 1024 bytes are half of the download,
			// which the wait below expects as progress 50.
			service.startDownload(url, "WeldaDor", "WeldaDor.zip", 2048);
			int index = service.getDownloadCount() - 1;
			AppHost.idleUntil(() -> DownloadManager.getInstance().getDownload(index).getProgress() >= 50);
			// Cancels on the manager's own download object, not through the binder, and only then
			// releases the server.
			DownloadManager.getInstance().getDownload(index).setState(3);
			cancelled.countDown();
			assertTrue(sent.await(20, TimeUnit.SECONDS));
			Thread.sleep(500);
			// State 3 holds after the server has sent the remaining bytes, and the partial zip
			// stays on disk without being extracted.
			assertEquals(3, service.getState(index));
			assertEquals(-3, service.getDownloadProgress(index));
			assertTrue(new File(WeldaDorApplication.PROJECTS_PATH + "WeldaDor.zip").exists());
			service.removeDownload(url);
		} finally {
			// Placed in finally so the port is freed even if an assertion fails.
			slow.stop(0);
		}
	}
}
