/*
 * Stand-in for the Google Maps add-on, which no registry serves: it keeps state and draws a
 * plain area, with no tiles.
 */
package com.google.android.maps;

public abstract class Overlay {
}
