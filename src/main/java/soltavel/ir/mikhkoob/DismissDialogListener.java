/*
 * Dialog button handler for the main screen that only dismisses the dialog whose button was
 * pressed.
 */
package soltavel.ir.mikhkoob;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final MainActivity owner;

    DismissDialogListener(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
