// Stand-in for the Metrix analytics SDK (ir.dorravo.sdk.Metrix, not served here). Plain: keeps
// the events, up to the max count (the oldest go first), so a run can see them; nothing leaves the
// device.
package ir.dorravo.sdk;

import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * One shared instance holds the events; a negative max count keeps none, and lowering it trims at
 * once. getEvents returns a read-only copy, and initialize and the tracker and screen-flow setters
 * do nothing.
 */
public class Metrix {

    private static final Metrix instance = new Metrix();

    private final LinkedList<Event> events = new LinkedList<>();
    private int eventMaxCount = 100;
    private boolean logging = true;

    private Metrix() {
    }

    public static void initialize(Application application, String appId) {
    }

    public static Metrix getInstance() {
        return instance;
    }

    public synchronized void setEventMaxCount(int eventMaxCount) {
        this.eventMaxCount = eventMaxCount;
        trim();
    }

    public synchronized void enableLogging(boolean logging) {
        this.logging = logging;
    }

    public synchronized void setScreenFlowsAutoFill(boolean screenFlowsAutoFill) {
    }

    public synchronized void setDefaultTracker(String trackerToken) {
    }

    public synchronized void newEvent(String slug, Map<String, String> attributes,
                                      Map<String, Double> metrics) {
        events.add(new Event(slug, attributes, metrics));
        trim();
        if (logging) {
            Log.d("Metrix", "event " + slug + " " + attributes + " " + metrics);
        }
    }

    private void trim() {
        while (events.size() > Math.max(eventMaxCount, 0)) {
            events.removeFirst();
        }
    }

    public synchronized List<Event> getEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }

    /**
     * One event as it was given; null maps stay empty.
     */
    public static final class Event {
        public final String slug;
        public final Map<String, String> attributes;
        public final Map<String, Double> metrics;

        Event(String slug, Map<String, String> attributes, Map<String, Double> metrics) {
            this.slug = slug;
            this.attributes = attributes == null ? Collections.<String, String>emptyMap()
                    : Collections.unmodifiableMap(new HashMap<>(attributes));
            this.metrics = metrics == null ? Collections.<String, Double>emptyMap()
                    : Collections.unmodifiableMap(new HashMap<>(metrics));
        }
    }
}
