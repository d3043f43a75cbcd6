/*
 * Entry screen for incoming URIs. It reads the "id" query parameter, asks ApiClient to load that
 * item, and on the callback forwards the loaded News to NewsActivity or VideoActivity before
 * finishing itself. The URI host picks the kind requested, while the item's own getType() picks
 * the screen that opens. onResume reports a screen view to the tracker set up in onCreate.
 */
package soltavel.ir.mikhkoob;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import soltavel.ir.mikhkoob.model.News;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.json.JSONArray;

public class OpenActivity extends AppCompatActivity implements ApiClient.NewsItemCallback {

    private Tracker tracker;
    private ApiClient apiClient;
    private String TAG = "Analytics Tag : ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_open);
        apiClient = new ApiClient(this);

        App application = (App) getApplication();
        tracker = application.getTracker();

        // With no data URI, or a host other than "news" or "video", no load starts and this
        // activity stays on its own layout.
        Uri data = getIntent().getData();
        if (data != null) {
            String itemId = data.getQueryParameter("id");
            if (data.getHost().equals("news")) {
                apiClient.loadItem(itemId, "1", this);
            } else if (data.getHost().equals("video")) {
                apiClient.loadItem(itemId, "2", this);
            }
        }
    }

    @Override
    public void onItem(int code, News item, JSONArray meta) {
        // A negative code reports a failed load, so no item is forwarded and only an error toast
        // is shown.
        if (code < 0) {
            runOnUiThread(new OpenServerErrorToastRunnable(this));
        } else {
            Intent intent;
            int type;
            // getType() equal to 1 opens NewsActivity; any other value opens VideoActivity with type 2.
            if (item.getType() == 1) {
                type = 1;
                intent = new Intent(this, NewsActivity.class);
            } else {
                type = 2;
                intent = new Intent(this, VideoActivity.class);
            }

            intent.putExtra("type", type);
            // The whole News object travels as the "data" extra, so the target screen does not
            // need to load it again.
            intent.putExtra("data", item);
            startActivity(intent);
            // finish() removes this screen from the back stack, so pressing back from the opened
            // item does not return here.
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.logWarning(TAG, "Setting screen name: " + OpenActivity.class.getName());
        tracker.setScreenName("Image~" + OpenActivity.class.getName());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
