/*
 * Holds the markers shown on the project map. focusLastPoint adds a marker for a point, puts this
 * overlay on the map once, and focuses the new marker.
 */
package com.weldador;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

public class MapItemizedOverlay extends ItemizedOverlay<OverlayItem> {

	private ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();
	private Context context;

	public MapItemizedOverlay(Drawable defaultMarker, Context context) {
		super(boundCenterBottom(defaultMarker));
		this.context = context;
	}

	@Override
	protected OverlayItem createItem(int i) {
		return items.get(i);
	}

	@Override
	public int size() {
		return items.size();
	}

	public void focusLastPoint(GeoPoint point, MapView mapView, String title) {
		OverlayItem item = new OverlayItem(point, title, title);
		items.add(item);
		populate();
		if (!mapView.getOverlays().contains(this)) {
			mapView.getOverlays().add(this);
		}
		setFocus(item);
	}
}
