/*
 * Handles the index reply for SplashActivity. A status of zero or less posts ErrorNotifier, and a
 * forced update posts ShowUpdateRequiredRunnable. Otherwise it starts targetActivity with the raw
 * reply, the phone and the four news lists, then finishes the splash screen.
 */
package soltavel.ir.mikhkoob;

import android.content.Intent;

import soltavel.ir.mikhkoob.model.News;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class VersionCheckCallback implements ApiClient.IndexCallback {

    final SplashActivity activity;
    final Class targetActivity;
    final String phone;

    VersionCheckCallback(final SplashActivity activity, final Class targetActivity, final String phone) {
        this.activity = activity;
        this.targetActivity = targetActivity;
        this.phone = phone;
    }

    @Override
    public void onIndex(int status, ArrayList<News> news, ArrayList<News> video, ArrayList<News> top, ArrayList<News> moment, JSONObject res) {
        if (status <= 0) {
            this.activity.runOnUiThread(new ErrorNotifier(this));
            return;
        }
        try {
            // Read first, so App.lastVersionUrl is set even when the update prompt follows. A
            // missing key throws JSONException, which is only logged, and nothing opens.
            App.lastVersionUrl = res.getString("last_version_url");
            // An update is required when last_version_force is absent or above 45. For example, 46
            // blocks the app, while 45 or 30 let it through.
            if (!res.has("last_version_force") || res.getInt("last_version_force") > 45) {
                this.activity.runOnUiThread(new ShowUpdateRequiredRunnable(this));
                return;
            }
            Intent intent = new Intent(this.activity, this.targetActivity);
            intent.putExtra("data", res.toString());
            intent.putExtra("phone", this.phone);
            // These extras need News to be Parcelable. The receiving activity reads them under
            // these four keys.
            intent.putParcelableArrayListExtra("video", video);
            intent.putParcelableArrayListExtra("news", news);
            intent.putParcelableArrayListExtra("top", top);
            intent.putParcelableArrayListExtra("moment", moment);
            this.activity.startActivity(intent);
            this.activity.finish();
        } catch (JSONException e) {
            Logger.logError("printStackTrace()", Logger.stackTraceOf(e));
        }
    }
}
