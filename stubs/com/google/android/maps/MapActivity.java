/*
 * Stand-in for the Google Maps add-on, which no registry serves: it keeps state and draws a
 * plain area, with no tiles.
 */
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {

	protected abstract boolean isRouteDisplayed();
}
