/*
 * Applies a login response on the UI thread: a positive status loads and saves the user info,
 * refreshes the main screen's account view and closes the shared dialog, then the message is
 * toasted.
 */
package soltavel.ir.mikhkoob;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileUpdateRunnable implements Runnable {
    final ProfileUpdateCallback outer;
    final JSONObject result;

    ProfileUpdateRunnable(ProfileUpdateCallback outer, JSONObject result) {
        this.outer = outer;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            if (result != null) {
                if (result.getInt("status") > 0) {
                    App.loadUserInfo(result);
                    App.saveUserInfo(App.currentUser);
                    outer.outer.owner.updateAccountView();
                    MainActivity.dialog.dismiss();
                }
            }
            // The server message is shown for both success and failure; a failed request has none.
            if (result != null) Toast.makeText(outer.outer.context, result.getString("message"), Toast.LENGTH_SHORT).show();
        } catch (JSONException ex) {
            Logger.logError("printStackTrace()", Logger.stackTraceOf(ex));
        }
        // Runs even after a JSONException or a null response, so the user can submit again.
        outer.outer.submitButton.setEnabled(true);
    }
}
