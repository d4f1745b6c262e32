package com.pelledex.gallery.helper;

/**
 * Stands in for the app's analytics helper (screen tracking sent to an analytics service that
 * is not available here). Screen views are not recorded.
 */
public final class Analytics {
    private Analytics() {
    }

    public static void trackScreen(String screenName) {
    }
}
