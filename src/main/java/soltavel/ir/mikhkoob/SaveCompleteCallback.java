/*
 * Completion callback for the unsubscribe request: whatever the response, it closes the wait
 * dialog, opens SplashActivity and finishes the main activity.
 */
package soltavel.ir.mikhkoob;

import android.app.ProgressDialog;
import android.content.Intent;

import org.json.JSONObject;

class SaveCompleteCallback implements ApiClient.JsonCallback {
    final ConfirmPurchaseListener outer;
    final ProgressDialog dialog;

    SaveCompleteCallback(ConfirmPurchaseListener outer, ProgressDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(JSONObject response) {
        dialog.dismiss();
        Intent intent = new Intent(outer.owner, SplashActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing splash instance and removes the activities
        // above it rather than stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        outer.owner.startActivity(intent);
        outer.owner.finish();
    }
}
