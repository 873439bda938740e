/*
 * Robolectric tests of the project list and project detail grids: tile count, labels, colours and
 * logo per project, and which screen and extras each tap starts. The helpers build a detail screen
 * for a project name, click a grid position and return the next started intent. They then check
 * its class and its project_name and section extras. Taps are expected to start nothing when a
 * project lacks a section, when GPS or the network is off, or before content is downloaded.
 */
package com.weldador;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProjectScreensTest {

	/**
	 * The order matches grid positions 0 to 4 on the project list and the colour and logo arrays
	 * below.
	 */
	static final String[] PROJECTS = {"AurumPark", "Estoria", "Fairmont", "Florentina", "Cypress"};

	WeldaDorApplication app;

	@Before
	public void setUp() throws Exception {
		app = (WeldaDorApplication) RuntimeEnvironment.getApplication();
		AppHost.setUp(app);
	}

	private ProjectDetailActivity detail(String project) {
		Intent intent = new Intent(app, ProjectDetailActivity.class).putExtra("project_name", project);
		return Robolectric.buildActivity(ProjectDetailActivity.class, intent).setup().get();
	}

	/**
	 * performItemClick is given the child view, with the position used as both position and id;
	 * the tests treat a null result as no screen started.
	 */
	private Intent tap(Activity screen, GridView grid, int position) {
		grid.performItemClick(grid.getChildAt(position), position, position);
		return AppHost.nextStarted(screen);
	}

	/**
	 * Passing null for project or section asserts that the extra is absent.
	 */
	private void assertOpens(Intent started, Class<?> screen, String project, String section) {
		assertEquals(screen.getName(), started.getComponent().getClassName());
		assertEquals(project, started.getStringExtra("project_name"));
		assertEquals(section, started.getStringExtra("section"));
	}

	@Test
	public void projectListOpensEachProjectAndTheContactForm() throws Exception {
		AppHost.startHomeWithContent();
		Intent intent = new Intent(app, ProjectPageActivity.class).putExtra("Activity", "");
		ProjectPageActivity page = Robolectric.buildActivity(ProjectPageActivity.class, intent).setup().get();
		// Five project tiles, followed by the contact form at position 5.
		assertEquals(6, page.gridView.getChildCount());
		for (int i = 0; i < 5; i++) {
			assertOpens(tap(page, page.gridView, i), ProjectDetailActivity.class, PROJECTS[i], null);
		}
		assertEquals(ContactsActivity.class.getName(), tap(page, page.gridView, 5).getComponent().getClassName());
	}

	@Test
	public void detailTilesAreNamedAndTintedInTheProjectsColourUnderItsLogo() throws Exception {
		AppHost.startHomeWithContent();
		// names follows tile positions 0 to 7, while colours and logos follow PROJECTS.
		int[] names = {R.string.gallery, R.string.amenities, R.string.specs, R.string.cut_section,
				R.string.floor_pan, R.string.loacation_map, R.string.credits, R.string.degree};
		int[] colours = {R.color.auramParkButtonBg, R.color.estoriaButtonBg, R.color.fairmontButtonBg,
				R.color.florentinaButtonBg, R.color.cypressButtonBg};
		int[] logos = {R.drawable.auram_park_logo, R.drawable.estoria_logo, R.drawable.fairmont_logo,
				R.drawable.florentina_logo, R.drawable.cypress_logo};
		for (int p = 0; p < PROJECTS.length; p++) {
			ProjectDetailActivity screen = detail(PROJECTS[p]);
			assertEquals(8, screen.gridView.getChildCount());
			for (int i = 0; i < 8; i++) {
				View tile = screen.gridView.getChildAt(i);
				assertEquals(app.getString(names[i]), ((TextView) tile.findViewById(R.id.buttonName)).getText().toString());
				// Every tile of a project shares one background colour; the project name serves as
				// the failure message.
				assertEquals(PROJECTS[p], app.getColor(colours[p]), ((ColorDrawable) tile.getBackground()).getColor());
			}
			ImageView logo = screen.findViewById(R.id.imageProjectLogo);
			// The shadow drawable records the resource it came from, so the logo is checked by its
			// id.
			assertEquals(PROJECTS[p], logos[p], shadowOf(logo.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void detailTapsOpenTheSectionsExceptThoseAProjectLacks() throws Exception {
		AppHost.startHomeWithContent();
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// GPS and network are both on, so the map tile opens the map instead of asking for GPS.
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		ProjectDetailActivity screen = detail("AurumPark");
		String[] brochures = {"gallery", "amenities", "specs", "cut section"};
		for (int i = 0; i < 4; i++) {
			assertOpens(tap(screen, screen.gridView, i), BrochurePageActivity.class, "AurumPark", brochures[i]);
		}
		// Tile 4 opens the floor plan screen with section floorplan, while the map and 360 tiles
		// pass no section.
		assertOpens(tap(screen, screen.gridView, 4), FloorPlanActivity.class, "AurumPark", "floorplan");
		assertOpens(tap(screen, screen.gridView, 5), CustomMapActivity.class, "AurumPark", null);
		assertOpens(tap(screen, screen.gridView, 6), BrochurePageActivity.class, "AurumPark", "credits");
		assertOpens(tap(screen, screen.gridView, 7), View360Activity.class, "AurumPark", null);

		ProjectDetailActivity fairmont = detail("Fairmont");
		// Per the names array, tile 3 is the cut section, tile 4 the floor plan and tile 6 the
		// credits, so these three projects are expected to lack those sections.
		assertNull(tap(fairmont, fairmont.gridView, 3));
		ProjectDetailActivity cypress = detail("Cypress");
		assertNull(tap(cypress, cypress.gridView, 4));
		ProjectDetailActivity estoria = detail("Estoria");
		assertNull(tap(estoria, estoria.gridView, 6));
	}

	@Test
	public void mapTileWithoutGpsAsksForItAnd360TileWithoutNetworkSaysSo() throws Exception {
		AppHost.startHomeWithContent();
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		// No active network, for the 360 tile.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ProjectDetailActivity screen = detail("Florentina");

		assertNull(tap(screen, screen.gridView, 5));
		// The map tile asks for GPS in an alert instead of opening the map.
		assertEquals(app.getString(R.string.GPSMessage), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(tap(screen, screen.gridView, 7));
		// The 360 tile shows a toast instead of starting a screen.
		assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void detailTapsOpenNothingBeforeTheContentIsDownloaded() {
		// Without startHomeWithContent no content has been downloaded, so every tile must start
		// nothing.
		ProjectDetailActivity screen = detail("AurumPark");
		for (int i = 0; i < 8; i++) {
			assertNull(tap(screen, screen.gridView, i));
		}
	}
}
