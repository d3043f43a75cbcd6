/*
 * Handles the reply to an OTP request: a usable reply stores the returned code as the activity's
 * pendingCode and enables submitting, anything else shows an error toast.
 */
package soltavel.ir.mikhkoob;

import org.json.JSONException;
import org.json.JSONObject;

class OtpResponseHandler implements ApiClient.JsonCallback {
    final OtpActivity activity;

    OtpResponseHandler(OtpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            Runnable nextAction;
            // A null reply or status below 1 fails; a missing "status" or "code" key throws and is
            // handled the same way below.
            if (response == null || response.getInt("status") < 1) {
                nextAction = new OtpErrorToastRunnable(this);
            } else {
                activity.pendingCode =  response.getString("code");
                nextAction = new EnableAndRefreshRunnable(this);
            }
            activity.runOnUiThread(nextAction);
        } catch (JSONException e) {
            activity.runOnUiThread(new OtpErrorToastRunnable(this));
            Logger.logError("printStackTrace()", Logger.stackTraceOf(e));
        }
    }
}
