/*
 * Handles a password-save response on the UI thread: a positive status clears both password
 * fields, any non-null response's message is toasted, and the save button is re-enabled in every
 * case.
 */
package soltavel.ir.mikhkoob;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileResultRunnable implements Runnable {
    final ProfileSaveCallback outer;
    final JSONObject result;

    ProfileResultRunnable(ProfileSaveCallback outer, JSONObject result) {
        this.outer = outer;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            if (result != null) {
                // A status of 0 or below counts as failure and keeps the typed values.
                if (result.getInt("status") > 0) {
                    outer.outer.confirmField.setText("");
                    outer.outer.passwordField.setText("");
                }
            }
            // The server message is shown for both success and failure; a failed request has none.
            if (result != null) Toast.makeText(outer.outer.activity, result.getString("message"), Toast.LENGTH_SHORT).show();
        } catch (JSONException ex) {
            // A missing status or message key ends up here, and the button is still re-enabled
            // below.
            Logger.logError("printStackTrace()", Logger.stackTraceOf(ex));
        }
        outer.outer.saveButton.setEnabled(true);
    }
}
