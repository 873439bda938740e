/*
 * Robolectric tests of the map, 360 tour and vendor web screens and of AppSettings, each run after
 * AppHost has started the home screen with content. The map tests set the GPS and network
 * providers and a last-known network fix through the LocationManager shadow. They then read the
 * map centre, zoom and overlays and the directions intent. The web tests read the URL last loaded
 * into the WebView.
 */
package com.weldador;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.util.DisplayMetrics;
import android.webkit.WebView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapAndWebTest {

	WeldaDorApplication app;

	@Before
	public void setUp() throws Exception {
		app = (WeldaDorApplication) RuntimeEnvironment.getApplication();
		AppHost.setUp(app);
		AppHost.startHomeWithContent();
	}

	/**
	 * GPS follows the argument, while the network provider stays on with a fix at 18.5204,
	 * 73.8567, the route start asserted below.
	 */
	private CustomMapActivity map(boolean gps) {
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(18.5204);
		here.setLongitude(73.8567);
		shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
		Intent intent = new Intent(app, CustomMapActivity.class).putExtra("project_name", "Fairmont");
		return Robolectric.buildActivity(CustomMapActivity.class, intent).setup().get();
	}

	private String loadedUrl(android.app.Activity screen) {
		// Uses the shadow's record of the last URL passed to loadUrl; no page is fetched.
		return shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl();
	}

	@Test
	public void mapCentresOnTheProjectAndGetDirectionRoutesThereByCar() {
		CustomMapActivity screen = map(true);
		MapView mapView = screen.findViewById(R.id.mapview);
		GeoPoint centre = mapView.getMapCenter();
		// Centres are in microdegrees: 18616381 and 73753022 are 18.616381 and 73.753022 degrees,
		// the daddr of the route below.
		assertEquals(18616381, centre.getLatitudeE6());
		assertEquals(73753022, centre.getLongitudeE6());
		assertEquals(15, mapView.getZoomLevel());
		assertEquals(1, mapView.getOverlays().size());
		// One overlay holding a single marker, focused and titled with the project name.
		MapItemizedOverlay marker = (MapItemizedOverlay) mapView.getOverlays().get(0);
		assertEquals(1, marker.size());
		assertEquals("Fairmont", marker.getFocus().getTitle());

		screen.findViewById(R.id.getDirection).performClick();
		Intent route = AppHost.nextStarted(screen);
		assertEquals(Intent.ACTION_VIEW, route.getAction());
		// The intent names the Maps app's component explicitly instead of leaving the choice to
		// the system.
		assertEquals("com.google.android.apps.maps", route.getComponent().getPackageName());
		assertEquals("com.google.android.maps.MapsActivity", route.getComponent().getClassName());
		// saddr is the last-known fix, daddr is the project's centre, and mode=driving asks for a
		// car route.
		assertEquals("http://maps.google.com/maps?saddr=18.5204,73.8567&daddr=18.616381,73.753022&mode=driving",
				route.getDataString());
	}

	@Test
	public void mapWithoutACachedFixStillCentresOnTheProject() {
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Intent intent = new Intent(app, CustomMapActivity.class).putExtra("project_name", "Cypress");
		MapView mapView = Robolectric.buildActivity(CustomMapActivity.class, intent).setup().get().findViewById(R.id.mapview);
		assertEquals(18631342, mapView.getMapCenter().getLatitudeE6());
		assertEquals(73749672, mapView.getMapCenter().getLongitudeE6());
	}

	@Test
	public void mapWithGpsOffIsLeftAlone() {
		MapView mapView = map(false).findViewById(R.id.mapview);
		// With GPS off, no overlay is added.
		assertTrue(mapView.getOverlays().isEmpty());
	}

	@Test
	public void view360ShowsTheProjectsTourAndOpensContacts() {
		Intent florentina = new Intent(app, View360Activity.class).putExtra("project_name", "Florentina");
		View360Activity screen = Robolectric.buildActivity(View360Activity.class, florentina).setup().get();
		// Each project name selects its own tour URL; Estoria's below ends in a page path.
		assertEquals("http://tours360.example/project1", loadedUrl(screen));
		screen.findViewById(R.id.contacts).performClick();
		assertEquals(ContactsActivity.class.getName(), AppHost.nextStarted(screen).getComponent().getClassName());

		Intent estoria = new Intent(app, View360Activity.class).putExtra("project_name", "Estoria");
		screen = Robolectric.buildActivity(View360Activity.class, estoria).setup().get();
		assertEquals("http://tours360.example/project2/Mobile/tour.html", loadedUrl(screen));
	}

	@Test
	public void vendorPageShowsTheVendorsSite() {
		IauroActivity screen = Robolectric.buildActivity(IauroActivity.class).setup().get();
		assertEquals("http://vendor.example/", loadedUrl(screen));
	}

	@Test
	public void appSettingsKeepTheDownloadFlagAndDescribeTheScreen() {
		// A fresh app reports the download as not completed until the flag is set.
		assertFalse(AppSettings.isDownloadCompleted(app));
		AppSettings.setDownloadComplete(app, true);
		assertTrue(AppSettings.isDownloadCompleted(app));

		DisplayMetrics screen = app.getResources().getDisplayMetrics();
		String device = AppSettings.getUniqueDeviceId(app);
		// The id contains the screen size under these exact labels; passing device as the message
		// shows the whole id when a check fails.
		assertTrue(device, device.contains("WIDTH " + screen.widthPixels + ","));
		assertTrue(device, device.contains("Height = " + screen.heightPixels + ","));
	}
}
