package soltavel.ir.mikhkoob;

import com.android.billingclient.util.IabHelper;
import com.android.billingclient.util.IabResult;
import com.android.billingclient.util.Inventory;
import com.android.billingclient.util.Purchase;

/**
 * Decides on the splash screen between going home and offering the operator choice.
 */
class IabInventoryListener implements IabHelper.QueryInventoryFinishedListener {

    final SplashActivity activity;

    IabInventoryListener(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        Logger.logInfo(this.activity.TAG, "Query inventory finished.");

        // Returns silently if iabHelper was cleared before the query returned.
        if (this.activity.iabHelper == null) {
            return;
        }

        // On failure the response code is toasted and the operator dialog is offered.
        if (result.isFailure()) {
            Logger.logInfo("aaaaa", result.getMessage());
            this.activity.showErrorToast(result.getResponse());

            this.activity.showOperatorDialog();
            return;
        }

        Logger.logInfo(this.activity.TAG, "Query inventory was successful.");

        // Only this SKU is checked. Any purchase of it counts as setup complete, renewing or not.
        Purchase gasPurchase = inventory.getPurchase("mikhkoob_infinite");

        // isDialogShown is true only for an auto-renewing purchase.
        this.activity.isDialogShown =
                (gasPurchase != null && gasPurchase.isAutoRenewing());

        this.activity.purchase = gasPurchase;
        // Set to an empty string instead of null when there is no purchase.
        App.purchaseToken = gasPurchase == null ? "" : gasPurchase.getToken();

        this.activity.isSetupComplete = gasPurchase != null;

        Logger.logInfo(this.activity.TAG, "User " + (this.activity.isSetupComplete ? "HAS" : "DOES NOT HAVE") + " infinite gas subscription.");

        if (this.activity.isSetupComplete)
            this.activity.navigateAfterLoad(HomeActivity.class, "");
        else
            this.activity.showOperatorDialog();
    }
}
