// Stand-in for the in-app billing helper's Inventory (com.android.billingclient.util, not served
// here): the purchases the market reports, by SKU.
package com.android.billingclient.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

    private final Map<String, Purchase> purchases = new HashMap<>();

    Inventory() {
    }

    void addPurchase(Purchase purchase) {
        purchases.put(purchase.getSku(), purchase);
    }

    /**
     * null when the market holds no purchase of sku.
     */
    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
