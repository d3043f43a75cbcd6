// Stand-in for Google Analytics' GoogleAnalytics (play-services-analytics is not served here).
// Plain: one instance per process that hands out Trackers; nothing leaves the device.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * Ignores configResId, which configures the real tracker.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
