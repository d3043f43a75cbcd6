// Stand-in for Google Analytics' Tracker (play-services-analytics is not served here).
// Plain: screen views go nowhere.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    public void setScreenName(String screenName) {
    }

    /**
     * Both methods are empty here, unlike the real Tracker, which records the screen name and
     * sends hits to Google Analytics.
     */
    public void send(Map<String, String> hit) {
    }
}
