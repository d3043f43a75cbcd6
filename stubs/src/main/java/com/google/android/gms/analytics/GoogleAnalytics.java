// Stand-in for Google Analytics' GoogleAnalytics (play-services-analytics is not served here).
// Plain: one instance per process that hands out Trackers; nothing leaves the device.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * configResId names the tracker's configuration resource; the stand-in only keeps it.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker(configResId);
    }
}
