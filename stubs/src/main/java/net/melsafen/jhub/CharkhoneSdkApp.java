// Stand-in for the operator-billing SDK's set-up call (net.melsafen.jhub, not served here).
// Plain: it grants nothing.
package net.melsafen.jhub;

import android.app.Application;

public class CharkhoneSdkApp {

    public static void initSdk(Application app, String[] appSecrets) {
    }
}
