/*
 * Turns the reply to a submitted OTP code into UI-thread work: a successful login or an
 * invalid-code toast, then always a dialog dismissal.
 */
package soltavel.ir.mikhkoob;

import org.json.JSONException;
import org.json.JSONObject;

class OtpSubmitResponseHandler implements ApiClient.JsonCallback {
    final OtpSubmitClickListener listener;

    OtpSubmitResponseHandler(OtpSubmitClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            Runnable nextAction;
            // Null, status below 1, or a JSON error all count as an invalid code.
            if (response == null || response.getInt("status")  < 1) {
                nextAction = new InvalidCodeToastRunnable(this);
            } else {
                nextAction = new LoginSuccessRunnable(this);
            }
            listener.activity.runOnUiThread(nextAction);
        } catch (JSONException e) {
            listener.activity.runOnUiThread(new InvalidCodeToastRunnable(this));
            Logger.logError("printStackTrace()", Logger.stackTraceOf(e));
        }
        // Posted after the outcome runnable on every path, so the dialog closes and smsRequested
        // resets even on failure.
        listener.activity.runOnUiThread(new DismissOtpDialogRunnable(this));
    }
}
