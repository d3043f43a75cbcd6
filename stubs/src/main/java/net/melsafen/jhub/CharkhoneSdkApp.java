// Stand-in for the operator-billing SDK's set-up call (net.melsafen.jhub, not served here).
// Plain: keeps the application and secrets it is given; it grants nothing.
package net.melsafen.jhub;

import android.app.Application;

public class CharkhoneSdkApp {

    private static Application application;
    private static String[] secrets;

    private CharkhoneSdkApp() {
    }

    public static synchronized void initSdk(Application app, String[] appSecrets) {
        application = app;
        secrets = appSecrets == null ? null : appSecrets.clone();
    }

    public static synchronized boolean isInitialized() {
        return application != null;
    }
}
