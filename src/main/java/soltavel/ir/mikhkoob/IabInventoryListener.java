/*
 * Receives the billing inventory result that IabSetupListener asked for, and decides where
 * SplashActivity goes next. A failed query shows an error toast and the operator dialog. A
 * successful one stores the mikhkoob_infinite purchase, its token and hasSubscription on
 * SplashActivity and App. With a subscription it opens HomeActivity; otherwise it opens the
 * operator dialog.
 */
package soltavel.ir.mikhkoob;

import com.android.billingclient.util.IabHelper;
import com.android.billingclient.util.IabResult;
import com.android.billingclient.util.Inventory;
import com.android.billingclient.util.Purchase;

class IabInventoryListener implements IabHelper.QueryInventoryFinishedListener {

    final SplashActivity activity;

    IabInventoryListener(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        Logger.logInfo(this.activity.TAG, "Query inventory finished.");

        // A null iabHelper drops the result before any state or UI is touched.
        if (this.activity.iabHelper == null) {
            return;
        }

        if (result.isFailure()) {
            Logger.logInfo("aaaaa", result.getMessage());
            this.activity.showErrorToast(result.getResponse());

            this.activity.showOperatorDialog();
            return;
        }

        Logger.logInfo(this.activity.TAG, "Query inventory was successful.");

        // Only this SKU is checked. Any purchase of it counts as a subscription, renewing or not.
        Purchase gasPurchase = inventory.getPurchase("mikhkoob_infinite");

        // isAutoRenewing is true only for an auto-renewing purchase.
        this.activity.isAutoRenewing =
                (gasPurchase != null && gasPurchase.isAutoRenewing());

        this.activity.purchase = gasPurchase;
        // Uses an empty string, not null, when there is no purchase, so App.purchaseToken always
        // holds a string.
        App.purchaseToken = gasPurchase == null ? "" : gasPurchase.getToken();

        this.activity.hasSubscription = gasPurchase != null;

        Logger.logInfo(this.activity.TAG, "User " + (this.activity.hasSubscription ? "HAS" : "DOES NOT HAVE") + " infinite gas subscription.");

        if (this.activity.hasSubscription)
            this.activity.navigateAfterLoad(HomeActivity.class, "");
        else
            this.activity.showOperatorDialog();
    }
}
