/*
 * Stand-in for the Google Maps add-on, which no registry serves: it keeps state and draws a
 * plain area, with no tiles.
 */
package com.google.android.maps;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

	private final MapController controller = new MapController();
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private boolean builtInZoomControls;
	private boolean satellite;
	private boolean streetView;
	private boolean traffic;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(0xE8, 0xE8, 0xE0));
	}

	/**
	 * This setter and the three below only store a flag in this stub, while the Maps library
	 * changes the map shown with them.
	 */
	public void setBuiltInZoomControls(boolean on) {
		builtInZoomControls = on;
	}

	public MapController getController() {
		return controller;
	}

	public void setSatellite(boolean on) {
		satellite = on;
	}

	public void setStreetView(boolean on) {
		streetView = on;
	}

	public void setTraffic(boolean on) {
		traffic = on;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public int getZoomLevel() {
		return controller.getZoom();
	}

	public GeoPoint getMapCenter() {
		return controller.getCenter();
	}
}
