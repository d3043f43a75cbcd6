/*
 * Dialog cancel handler that calls SplashActivity.showOperatorDialog, so back press or an outside
 * touch leads to the operator dialog.
 */
package soltavel.ir.mikhkoob;

import android.content.DialogInterface;

class SplashCancelListener implements DialogInterface.OnCancelListener {
    final SplashActivity activity;

    SplashCancelListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.activity.showOperatorDialog();
    }
}
