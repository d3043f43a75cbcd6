/*
 * Dialog button handler that dismisses the dialog and then finishes SplashActivity, whichever
 * button index was pressed.
 */
package soltavel.ir.mikhkoob;

import android.content.DialogInterface;

class SplashExitListener implements DialogInterface.OnClickListener {
    final SplashActivity activity;

    SplashExitListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.finish();
    }
}
