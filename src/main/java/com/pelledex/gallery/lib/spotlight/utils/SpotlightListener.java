/*
 * Receives a click notification carrying the id string of a spotlight view.
 */
package com.pelledex.gallery.lib.spotlight.utils;

public interface SpotlightListener {
    void onUserClicked(String spotlightViewId);
}
