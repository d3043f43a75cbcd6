/*
 * Dialog button handler that, when a purchase token is stored, shows a wait dialog and asks the
 * server to unsubscribe; SaveCompleteCallback later dismisses the wait dialog and restarts at the
 * splash screen.
 */
package soltavel.ir.mikhkoob;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class ConfirmPurchaseListener implements DialogInterface.OnClickListener {
    final MainActivity owner;

    ConfirmPurchaseListener(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!App.purchaseToken.equals("")) {
            final ProgressDialog waitDialog = new ProgressDialog(owner);
            waitDialog.setMessage("لطفا صبر کنید");
            waitDialog.show();
            new ApiClient(owner).unsubscribe(new SaveCompleteCallback(this, waitDialog));
        }
        // The confirmation dialog closes at once, even while the request is still running.
        dialog.dismiss();
    }
}
