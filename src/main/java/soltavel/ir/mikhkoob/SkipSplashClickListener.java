/*
 * Click handler that dismisses the static SplashActivity dialog and then opens the phone dialog
 * with argument 1.
 */
package soltavel.ir.mikhkoob;

import android.view.View;

class SkipSplashClickListener implements View.OnClickListener {

    final SplashActivity activity;

    SkipSplashClickListener(SplashActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is a static field, so it must be set before this click arrives.
        SplashActivity.dialog.dismiss();
        activity.showPhoneDialog(1);
    }
}
