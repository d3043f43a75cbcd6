// Stand-in for Google Analytics' Tracker (play-services-analytics is not served here).
// Plain: keeps the screen name it is given and every hit sent, so a run can see them.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final int configResId;
    private final List<Map<String, String>> hits = new ArrayList<>();
    private String screenName;

    Tracker(int configResId) {
        this.configResId = configResId;
    }

    public synchronized void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /**
     * Keeps a copy of the hit with the current screen name under "&cd", as the hit would carry it.
     */
    public synchronized void send(Map<String, String> hit) {
        Map<String, String> kept = new HashMap<>(hit);
        if (screenName != null) {
            kept.put("&cd", screenName);
        }
        hits.add(kept);
    }

    public synchronized String getScreenName() {
        return screenName;
    }

    public synchronized List<Map<String, String>> getHits() {
        return Collections.unmodifiableList(new ArrayList<>(hits));
    }
}
