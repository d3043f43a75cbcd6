/*
 * Applies a signup reply on the UI thread: closes the dialog on success, shows the server's
 * message, and re-enables the submit button.
 */
package soltavel.ir.mikhkoob;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseRunnable implements Runnable {
    final RegisterResponseHandler handler;
    final JSONObject response;

    LoginResponseRunnable(RegisterResponseHandler handler, JSONObject response) {
        this.handler = handler;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            // Only a positive status closes MainActivity's static dialog; zero or negative leaves
            // it open.
            if (response != null && response.getInt("status") > 0) {
                MainActivity.dialog.dismiss();
            }
            if (response != null) {
                Toast.makeText(handler.listener.context, response.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            Logger.logError("printStackTrace()", Logger.stackTraceOf(e));
        }
        // Sits outside the try block, so the button comes back even for a null reply or a JSON
        // error.
        handler.listener.submitButton.setEnabled(true);
    }
}
