// Stand-in for the Pushe push SDK (co.ronash.pushe, not served here). Plain: knows whether it was
// initialized and keeps the subscribed topics; no push server is reached.
package co.ronash.pushe;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class Pushe {

    private static final Set<String> topics = new LinkedHashSet<>();
    private static boolean initialized;

    private Pushe() {
    }

    /**
     * showDialog asks the real SDK to offer a Play services update; the stand-in needs none.
     */
    public static synchronized void initialize(Context context, boolean showDialog) {
        // Only sets a flag, and subscribe only keeps the topic; the real SDK registers with its
        // push service.
        initialized = true;
    }

    public static synchronized boolean isPusheInitialized(Context context) {
        return initialized;
    }

    public static synchronized void subscribe(Context context, String topic) {
        topics.add(topic);
    }

    public static synchronized void unsubscribe(Context context, String topic) {
        topics.remove(topic);
    }

    public static synchronized Set<String> getSubscribedTopics() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(topics));
    }
}
