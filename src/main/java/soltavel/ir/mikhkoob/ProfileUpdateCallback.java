/*
 * Login API callback that posts the response to the UI thread as a ProfileUpdateRunnable; the
 * listener's context must be an Activity for the cast to succeed.
 */
package soltavel.ir.mikhkoob;

import android.app.Activity;

import org.json.JSONObject;

class ProfileUpdateCallback implements ApiClient.JsonCallback {
    final SubmitClickListener outer;

    ProfileUpdateCallback(SubmitClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onResponse(final JSONObject response) {
        ((Activity) outer.context).runOnUiThread(new ProfileUpdateRunnable(this, response));
    }
}
