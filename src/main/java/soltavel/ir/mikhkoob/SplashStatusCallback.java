/*
 * Decides the next splash step from a status response. A status of 1 or more posts
 * OpenHomeRunnable, while a null response or a lower status such as 0 posts ShowIntroRunnable. A
 * response without an integer status posts a retry toast. All three run on the UI thread through
 * the splash activity.
 */
package soltavel.ir.mikhkoob;

import org.json.JSONException;
import org.json.JSONObject;

class SplashStatusCallback implements ApiClient.JsonCallback {

    final SplashActivity activity;

    SplashStatusCallback(SplashActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject resp) {
        try {
            // The null check comes first, so a failed request takes the dialog path instead of
            // throwing; a missing or non-integer status throws JSONException.
            if (resp != null && resp.getInt("status") >= 1) {
                activity.runOnUiThread(
                        new OpenHomeRunnable(this)
                );
            } else {
                activity.runOnUiThread(
                        new ShowIntroRunnable(this)
                );
            }
        } catch (JSONException e) {
            activity.runOnUiThread(
                    new RetryLaterToastTask(this)
            );
            Logger.logError("printStackTrace()", Logger.stackTraceOf(e));
        }
    }
}
