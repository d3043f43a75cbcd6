/*
 * API callback for the profile password save that moves the JSON response, which may be null, onto
 * the UI thread as a ProfileResultRunnable.
 */
package soltavel.ir.mikhkoob;

import org.json.JSONObject;

class ProfileSaveCallback implements ApiClient.JsonCallback {
    final ProfileSaveClickListener outer;

    ProfileSaveCallback(ProfileSaveClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onResponse(final JSONObject response) {
        outer.activity.runOnUiThread(new ProfileResultRunnable(this, response));
    }
}
