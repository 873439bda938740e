/*
 * Robolectric tests of the brochure and floor-plan screens, run against content copied into
 * PROJECTS_PATH before each test. They check that each pager shows the right section's image files
 * and that strip thumbnails follow and move the current page. They also check that a tap on a page
 * toggles the title bar and strip, which hide again on their own, and that the floor plan's PDF is
 * rendered to page images, then gone on the next opening. The last test checks that pausing the
 * floor plan while another app is on top stops the music.
 */
package com.weldador;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.time.Duration;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BrochureAndFloorPlanTest {

	WeldaDorApplication app;

	@Before
	public void setUp() throws Exception {
		app = (WeldaDorApplication) RuntimeEnvironment.getApplication();
		AppHost.setUp(app);
		// Each test starts from a home screen with content installed, so the project folders that
		// the screens read already exist.
		AppHost.startHomeWithContent();
	}

	@Test
	public void brochureShowsTheSectionWithThumbnailsThatFollowThePage() throws Exception {
		// The section extra chooses the folder under the project; here the gallery holds two pages
		// at 1920 X 1280.
		BrochurePageActivity screen = Robolectric.buildActivity(BrochurePageActivity.class, section(BrochurePageActivity.class, "gallery")).setup().get();
		ViewPager pager = (ViewPager) screen.findViewById(R.id.imagePager);
		View titleBar = screen.findViewById(R.id.titleBar);
		View strip = screen.findViewById(R.id.listView);
		assertEquals(2, pager.getAdapter().getCount());
		ImageView page = pageImage(pager);
		// The path the bitmap was decoded from shows which file the first page loaded.
		assertTrue(shownPath(page).endsWith("/gallery/1920 X 1280/gallery1.jpg"));

		pager.setCurrentItem(1);
		// After the move to page 1, thumbnail 1 carries the imageViewBg highlight and thumbnail 0
		// the fixed colour 0x776E6E6E.
		assertEquals(screen.getResources().getColor(R.color.imageViewBg), thumbColour(strip, 1));
		assertEquals(0x776E6E6E, thumbColour(strip, 0));
		// Tapping a thumbnail moves the pager back to page 0 and swaps the two colours.
		thumb(strip, 0).performClick();
		assertEquals(0, pager.getCurrentItem());
		assertEquals(screen.getResources().getColor(R.color.imageViewBg), thumbColour(strip, 0));
		assertEquals(0x776E6E6E, thumbColour(strip, 1));

		assertEquals(View.VISIBLE, titleBar.getVisibility());
		// Each tap on the page image toggles both the title bar and the strip; the second tap
		// brings them back.
		page.performClick();
		assertEquals(View.INVISIBLE, titleBar.getVisibility());
		assertEquals(View.INVISIBLE, strip.getVisibility());
		page.performClick();
		assertEquals(View.VISIBLE, titleBar.getVisibility());
		assertEquals(View.VISIBLE, strip.getVisibility());
		// With no further taps, 15 seconds of main-looper time hide both bars again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		assertEquals(View.INVISIBLE, titleBar.getVisibility());
		assertEquals(View.INVISIBLE, strip.getVisibility());
	}

	@Test
	public void aboutUsExtraAloneOpensTheAboutUsFolder() throws Exception {
		// With only the About us extra, and no project_name or section, the screen opens the About
		// us folder.
		Intent intent = new Intent(app, BrochurePageActivity.class).putExtra("About us", "About us");
		BrochurePageActivity screen = Robolectric.buildActivity(BrochurePageActivity.class, intent).setup().get();
		ViewPager pager = (ViewPager) screen.findViewById(R.id.imagePager);
		assertEquals(2, pager.getAdapter().getCount());
		assertTrue(shownPath(pageImage(pager)).endsWith("/About us/1920 X 1280/About us1.jpg"));
	}

	@Test
	public void floorPlanRendersThePdfOnceThenDeletesIt() throws Exception {
		// The AurumPark floor-plan folder, which sits under an inner WeldaDor folder inside
		// PROJECTS_PATH.
		String folder = WeldaDorApplication.PROJECTS_PATH + "WeldaDor/AurumPark/floorplan/";
		File pdf = new File(folder + "GangaAurumParkFloorPlan.pdf");
		File page1 = new File(folder + "1920 X 1280/floorplan1.jpg");
		File page2 = new File(folder + "1920 X 1280/floorplan2.jpg");

		// On the first opening, two JPEG pages are written and the PDF is still there.
		ViewPager pager = openFloorPlan();
		assertTrue(page1.length() > 0);
		assertTrue(page2.length() > 0);
		assertTrue(pdf.isFile());
		assertEquals(2, pager.getAdapter().getCount());
		assertTrue(shownPath(pageImage(pager)).endsWith("/floorplan/1920 X 1280/floorplan1.jpg"));

		// The second opening leaves no PDF behind and still offers two pages.
		pager = openFloorPlan();
		assertFalse(pdf.exists());
		assertEquals(2, pager.getAdapter().getCount());
	}

	@Test
	public void pagesWithoutThumbnailsCanStillBeTurned() throws Exception {
		// Deleting the project's thumbnail folder checks that both pagers still turn when there
		// are no thumbnails.
		FileUtils.deleteDirectory(new File(WeldaDorApplication.PROJECTS_PATH + "WeldaDor/Thumbnails/AurumPark"));
		BrochurePageActivity brochure = Robolectric.buildActivity(BrochurePageActivity.class, section(BrochurePageActivity.class, "gallery")).setup().get();
		ViewPager pager = (ViewPager) brochure.findViewById(R.id.imagePager);
		pager.setCurrentItem(1);
		assertEquals(1, pager.getCurrentItem());
		pager = openFloorPlan();
		pager.setCurrentItem(1);
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void leavingTheAppFromTheFloorPlanStopsTheMusic() throws Exception {
		// The second project_name extra overwrites AurumPark, so this floor plan opens for Estoria
		// while its section stays floorplan.
		ActivityController<FloorPlanActivity> floorPlan = Robolectric.buildActivity(FloorPlanActivity.class, section(FloorPlanActivity.class, "floorplan")
				.putExtra("project_name", "Estoria")).setup();
		assertTrue(app.mMediaPlayer.isPlaying());
		// With another package on top, the pause counts as leaving the app, which must stop the
		// player and clear isActive.
		AppHost.topActivity(app, "com.other.app");
		floorPlan.pause();
		assertFalse(app.mMediaPlayer.isPlaying());
		assertFalse(app.isActive);
	}

	private ViewPager openFloorPlan() throws InterruptedException {
		FloorPlanActivity screen = Robolectric.buildActivity(FloorPlanActivity.class, section(FloorPlanActivity.class, "floorplan")).setup().get();
		ViewPager pager = (ViewPager) screen.findViewById(R.id.imagePager);
		// The pages come from a background rendering task, so the adapter stays null until that
		// task ends. idleUntil gives up after 20 seconds, and the assertion then reports the
		// failure.
		AppHost.idleUntil(() -> pager.getAdapter() != null);
		assertNotNull("the rendering task never showed the pages", pager.getAdapter());
		return pager;
	}

	/** The extras ProjectDetailActivity puts for AurumPark's tiles. */
	private Intent section(Class<?> screen, String section) {
		return new Intent(app, screen).putExtra("project_name", "AurumPark").putExtra("section", section);
	}

	/** The image of the pager's current page (the adapter returns the page already made). */
	private static ImageView pageImage(ViewPager pager) {
		// For a position the pager has already filled, instantiateItem hands back the fragment it
		// added, so getView is not null.
		Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
		return (ImageView) page.getView().findViewById(R.id.galleryImage);
	}

	private static String shownPath(ImageView image) {
		// getCreatedFromPath is the file path Robolectric recorded when BitmapFactory.decodeFile
		// made the bitmap.
		return shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromPath();
	}

	private static View thumb(View strip, int position) {
		// Expects a strip laid out like HorzListView: one row child holding one view per adapter
		// position, in order.
		return ((ViewGroup) ((ViewGroup) strip).getChildAt(0)).getChildAt(position);
	}

	private static int thumbColour(View strip, int position) {
		// The highlight is read from each thumbnail's parent_layout background, which must be a
		// ColorDrawable.
		return ((ColorDrawable) thumb(strip, position).findViewById(R.id.parent_layout).getBackground()).getColor();
	}
}
