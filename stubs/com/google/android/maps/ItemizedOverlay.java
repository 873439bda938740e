/*
 * Stand-in for the Google Maps add-on, which no registry serves: it keeps state and draws a
 * plain area, with no tiles.
 */
package com.google.android.maps;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

	/**
	 * The marker is only stored in this stub, while the Maps library draws it for each item.
	 */
	private final Drawable defaultMarker;
	private final List<Item> items = new ArrayList<Item>();
	private Item focus;

	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	protected final void populate() {
		items.clear();
		int count = size();
		for (int i = 0; i < count; i++) {
			items.add(createItem(i));
		}
	}

	public Item getItem(int position) {
		return items.get(position);
	}

	public void setFocus(Item item) {
		focus = item;
	}

	public Item getFocus() {
		return focus;
	}

	protected static Drawable boundCenterBottom(Drawable drawable) {
		int width = Math.max(drawable.getIntrinsicWidth(), 0);
		int height = Math.max(drawable.getIntrinsicHeight(), 0);
		drawable.setBounds(-width / 2, -height, width - width / 2, 0);
		return drawable;
	}
}
