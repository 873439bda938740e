/*
 * Stand-in for the Google Maps add-on, which no registry serves: it keeps state and draws a
 * plain area, with no tiles.
 */
package com.google.android.maps;

public class MapController {

	private int zoom = 1;
	private GeoPoint center = new GeoPoint(0, 0);

	MapController() {
	}

	public void setZoom(int zoomLevel) {
		zoom = zoomLevel;
	}

	public void animateTo(GeoPoint point) {
		center = point;
	}

	int getZoom() {
		return zoom;
	}

	GeoPoint getCenter() {
		return center;
	}
}
