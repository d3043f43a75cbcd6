// Stand-in for Fabric (io.fabric.sdk.android, not served here). Plain: keeps the kits it is
// started with; nothing leaves the device.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Fabric {

    private static Fabric instance;

    private final List<Kit> kits;

    private Fabric(List<Kit> kits) {
        this.kits = kits;
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        instance = new Fabric(Collections.unmodifiableList(Arrays.asList(kits)));
        return instance;
    }

    public List<Kit> getKits() {
        return kits;
    }
}
