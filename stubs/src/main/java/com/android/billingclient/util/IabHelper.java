// Stand-in for the in-app billing helper IabHelper (com.android.billingclient.util, not served
// here). It is a billing stand-in and answers unpaid: setup succeeds, the inventory holds no
// purchase and a purchase flow ends in a failure result, unless a test's own call to
// recordTestPurchase has recorded a purchase. Callbacks arrive on the main looper, as from the
// real helper.
package com.android.billingclient.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class IabHelper {

    static final int BILLING_RESPONSE_RESULT_OK = 0;
    private static final int IABHELPER_USER_CANCELLED = -1005;

    /**
     * The one purchase the stand-in market holds; only recordTestPurchase sets it.
     */
    private static volatile Purchase recordedPurchase;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean debugLogging;
    private boolean setupStarted;
    private boolean setupDone;
    private boolean disposed;
    private String asyncOperation;

    /**
     * publicKey and intentFactory are ignored here; the real helper checks purchase signatures
     * with the key, so a recorded purchase is never verified.
     */
    public IabHelper(Context context, String publicKey, MarketIntentFactorySDK intentFactory) {
    }

    /**
     * For tests only: records the purchase the stand-in market then reports (to the inventory
     * query and to a purchase flow for its SKU); null removes it. No main code, start or setting
     * may call it.
     */
    public static void recordTestPurchase(Purchase purchase) {
        recordedPurchase = purchase;
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    public void enableDebugLogging(boolean enable) {
        debugLogging = enable;
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        checkNotDisposed();
        if (setupStarted) {
            throw new IllegalStateException("IAB helper is already set up.");
        }
        setupStarted = true;
        logDebug("Starting in-app billing setup.");
        // No billing service is bound, so setup always reports success; the real helper reports a
        // failure when the market's billing service is missing.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (disposed) {
                    return;
                }
                setupDone = true;
                if (listener != null) {
                    listener.onIabSetupFinished(
                            new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
                }
            }
        });
    }

    public boolean subscriptionsSupported() {
        checkNotDisposed();
        // Here this only tells whether setup finished; the real helper asks the billing service
        // whether subscriptions are supported.
        return setupDone;
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener)
            throws IabAsyncInProgressException {
        checkNotDisposed();
        checkSetupDone("queryInventory");
        flagStartAsync("refresh inventory");
        // Answered on the main looper without querying any market; the real helper queries the
        // billing service on a worker thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                final Inventory inventory = new Inventory();
                final Purchase purchase = recordedPurchase;
                if (purchase != null) {
                    inventory.addPurchase(purchase);
                }
                flagEndAsync();
                if (!disposed && listener != null) {
                    listener.onQueryInventoryFinished(
                            new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."),
                            inventory);
                }
            }
        });
    }

    /**
     * No market screen opens: the result reaches the listener at once (on the main looper). It is a
     * failure unless a recorded purchase of sku exists, which is then handed over as it is.
     */
    public void launchSubscriptionPurchaseFlow(Activity activity, final String sku, int requestCode,
                                               final OnIabPurchaseFinishedListener listener,
                                               String extraData)
            throws IabAsyncInProgressException {
        checkNotDisposed();
        checkSetupDone("launchPurchaseFlow");
        flagStartAsync("launchPurchaseFlow");
        logDebug("Purchase flow for " + sku + " (request " + requestCode + ").");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                final Purchase purchase = recordedPurchase;
                flagEndAsync();
                if (disposed || listener == null) {
                    return;
                }
                if (purchase != null && purchase.getSku().equals(sku)) {
                    listener.onIabPurchaseFinished(
                            new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
                } else {
                    listener.onIabPurchaseFinished(
                            new IabResult(IABHELPER_USER_CANCELLED, "No purchase was made."), null);
                }
            }
        });
    }

    /**
     * The stand-in opens no market screen, so no activity result is ever its own.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * The fill-in intents would go with the market screen's intent; the stand-in opens none.
     */
    public void setFillInIntent(Intent intent) {
    }

    public void addFillInIntent(Intent intent) {
    }

    public void disposeWhenFinished() {
        logDebug("Disposing.");
        // Only flags change here; the real helper also unbinds from the billing service.
        disposed = true;
        setupDone = false;
    }

    private void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
        }
    }

    private void checkSetupDone(String operation) {
        if (!setupDone) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: "
                    + operation);
        }
    }

    private synchronized void flagStartAsync(String operation) throws IabAsyncInProgressException {
        if (asyncOperation != null) {
            throw new IabAsyncInProgressException("Can't start async operation (" + operation
                    + ") because another async operation (" + asyncOperation + ") is in progress.");
        }
        asyncOperation = operation;
    }

    private synchronized void flagEndAsync() {
        asyncOperation = null;
    }

    private void logDebug(String message) {
        if (debugLogging) {
            Log.d("IabHelper", message);
        }
    }
}
