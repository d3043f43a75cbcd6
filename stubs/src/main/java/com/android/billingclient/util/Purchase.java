// Stand-in for the in-app billing helper's Purchase (com.android.billingclient.util, not served
// here): one purchase as the market reports it.
package com.android.billingclient.util;

public class Purchase {

    private final String sku;
    private final String token;
    private final String developerPayload;
    private final boolean autoRenewing;

    /**
     * Takes the fields directly; the real Purchase parses the market's JSON and keeps its
     * signature.
     */
    public Purchase(String sku, String token, String developerPayload, boolean autoRenewing) {
        this.sku = sku;
        this.token = token;
        this.developerPayload = developerPayload;
        this.autoRenewing = autoRenewing;
    }

    public String getSku() {
        return sku;
    }

    public String getToken() {
        return token;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    @Override
    public String toString() {
        return "Purchase(sku:" + sku + ", autoRenewing:" + autoRenewing + ")";
    }
}
