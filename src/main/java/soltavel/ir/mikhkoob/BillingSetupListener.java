/*
 * Receives the billing helper's setup result for the intro screen; when setup did not succeed it
 * reports failure code 1 to the activity and returns, while a successful setup changes nothing
 * here.
 */
package soltavel.ir.mikhkoob;

import com.android.billingclient.util.IabHelper;
import com.android.billingclient.util.IabResult;

class BillingSetupListener implements IabHelper.OnIabSetupFinishedListener {
    final IntroActivity activity;

    BillingSetupListener(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        Logger.logInfo("TrivialDrive", "Setup finished.");
        if (!result.isSuccess()) {
            // Oh noes, there was a problem.
            activity.onBillingFailed(1);
            return;
        } else if (activity.billingHelper == null) {
        }
    }
}
