/*
 * Handles the end of billing helper setup for SplashActivity. On success it starts the
 * asynchronous inventory query, whose result goes to SplashActivity.inventoryListener; on failure
 * it shows error toast 1.
 */
package soltavel.ir.mikhkoob;

import com.android.billingclient.util.IabHelper;
import com.android.billingclient.util.IabResult;

class IabSetupListener implements IabHelper.OnIabSetupFinishedListener {

    final SplashActivity activity;

    IabSetupListener(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        Logger.logInfo(this.activity.TAG, "Setup finished.");

        // Failure is checked before the null-helper check, so a failed setup shows toast 1 even
        // when iabHelper is already null.
        if (!result.isSuccess()) {
            this.activity.showErrorToast(1);
            return;
        }

        if (this.activity.iabHelper == null) {
            return;
        }

        Logger.logInfo(this.activity.TAG, "Setup successful. Querying inventory.");
        // Throws when another async helper operation is running. That case shows toast 2, and no
        // query starts.
        try {
            this.activity.iabHelper.queryInventoryAsync(this.activity.inventoryListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            this.activity.showErrorToast(2);
        }
    }
}
