/*
 * Handles the end of a subscription purchase on the intro screen. A failed result reports code 6
 * and a purchase rejected by isPurchaseValid reports code 7. Only a valid purchase of the
 * mikhkoob_infinite SKU marks the activity registered, stores the purchase and its token, and
 * moves on to the home screen.
 */
package soltavel.ir.mikhkoob;

import com.android.billingclient.util.IabHelper;
import com.android.billingclient.util.IabResult;
import com.android.billingclient.util.Purchase;

class PurchaseFinishedListener implements IabHelper.OnIabPurchaseFinishedListener {
    final IntroActivity activity;

    PurchaseFinishedListener(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
        Logger.logInfo("TrivialDrive", "Purchase finished: " + result + ", purchase: "
                + purchase);

        // if we were disposed of in the meantime, quit.
        if (activity.billingHelper == null) return;

        if (result.isFailure()) {
            activity.onBillingFailed(6);
            return;
        }
        if (!activity.isPurchaseValid(purchase)) {
            activity.onBillingFailed(7);
            return;
        }

        Logger.logInfo("TrivialDrive", "Purchase successful.");

        // Any other SKU falls through with no state change and no failure report.
        if (purchase.getSku().equals("mikhkoob_infinite")) {
            Logger.logInfo("TrivialDrive", "Infinite gas subscription purchased.");
            activity.registered = true;
            activity.purchaseDone = purchase.isAutoRenewing();
            activity.purchase = purchase;
            activity.state = 31;
            // Kept in App so other screens can read it; ConfirmPurchaseListener checks it before
            // unsubscribing.
            App.purchaseToken = purchase.getToken();
            activity.proceedToHome();
        }
    }
}
