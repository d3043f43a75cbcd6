/*
 * Forwards any signup reply, null included, to the UI thread as a LoginResponseRunnable via the
 * form's context, which must be an Activity.
 */
package soltavel.ir.mikhkoob;

import android.app.Activity;

import org.json.JSONObject;

class RegisterResponseHandler implements ApiClient.JsonCallback {
    final RegisterClickListener listener;

    RegisterResponseHandler(RegisterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(JSONObject response) {
        ((Activity) listener.context).runOnUiThread(new LoginResponseRunnable(this, response));
    }
}
