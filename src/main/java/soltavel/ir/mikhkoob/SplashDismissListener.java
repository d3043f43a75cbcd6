/*
 * Click listener that dismisses the splash activity's static dialog and then opens its phone
 * dialog with argument 2.
 */
package soltavel.ir.mikhkoob;

import android.view.View;

class SplashDismissListener implements View.OnClickListener {
    final SplashActivity activity;

    SplashDismissListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SplashActivity.dialog.dismiss();
        this.activity.showPhoneDialog(2);
    }
}
