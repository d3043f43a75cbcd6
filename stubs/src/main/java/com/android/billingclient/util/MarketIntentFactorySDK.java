// Stand-in for the billing helper's MarketIntentFactorySDK (com.android.billingclient.util, not
// served here), which builds the intents that reach the market's billing service. The stand-in
// reaches no market, so it builds nothing.
package com.android.billingclient.util;

public class MarketIntentFactorySDK {

    public MarketIntentFactorySDK(boolean flag) {
    }
}
