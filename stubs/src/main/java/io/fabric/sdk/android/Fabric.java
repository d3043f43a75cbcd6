// Stand-in for Fabric (io.fabric.sdk.android, not served here). Plain: starts nothing; nothing
// leaves the device.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    /**
     * Empty here; the real Fabric.with starts the kits it is given.
     */
    public static void with(Context context, Kit... kits) {
    }
}
