// Stand-in for the app's analytics helper (screen tracking sent to an analytics service that is not available
// here): screen views are not recorded.
package com.pelledex.gallery.helper;

public final class Analytics {
    private Analytics() {
    }

    public static void trackScreen(String screenName) {
    }
}
