// Stand-in for the billing helper's IabBroadcastReceiver (com.android.billingclient.util, not
// served here), which hears the market's "purchases updated" broadcast. The stand-in market sends
// none, so it has nothing to pass on.
package com.android.billingclient.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IabBroadcastReceiver extends BroadcastReceiver {

    /**
     * Empty here; the real receiver notifies its listener.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
