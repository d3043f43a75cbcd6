/*
 * Full-screen video player. onCreate reads the URL from the "video" extra and finishes at once
 * when it is missing or empty. It then points an EasyVideoPlayer at that URL with autoplay on. If
 * the player cannot be found or configured, the stack trace is logged, a retry toast is shown and
 * the activity closes. Playback is paused in onPause, and onResume sends an analytics screen view.
 */
package soltavel.ir.mikhkoob;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class PlayerActivity extends AppCompatActivity implements com.afollestad.easyvideoplayer.EasyVideoCallback {

    private EasyVideoPlayer videoPlayer;
    private String videoUrl = "";
    private Tracker tracker;
    private String TAG = "Analytics Tag : ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_player);

        App application = (App) getApplication();
        tracker = application.getTracker();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            videoUrl = bundle.getString("video", "");
        }
        if (videoUrl.equals("")) finish();

        // Any exception while finding or configuring the player ends the activity instead of
        // leaving a blank screen.
        try {
            videoPlayer = (EasyVideoPlayer) findViewById(R.id.player);
            videoPlayer.setCallback(this);
            videoPlayer.setSource(Uri.parse(videoUrl));
            videoPlayer.setAutoPlay(true);
        } catch (Exception e) {
            Logger.logError("printStackTrace()", Logger.stackTraceOf(e));
            Toast.makeText(application, "خطا دوباره تلاش کنید", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused whenever the activity leaves the foreground, and onResume does not
        // restart it.
        videoPlayer.pause();
    }

    /**
     * EasyVideoCallback requires these callbacks, but every one is left empty, so player events
     * such as errors, completion or buffering change nothing here.
     */
    @Override
    public void onStarted(EasyVideoPlayer player) {

    }

    @Override
    protected void onResume() {
        super.onResume();

        Logger.logWarning(TAG, "Setting screen name: " + PlayerActivity.class.getName());
        tracker.setScreenName("Image~" + PlayerActivity.class.getName());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onPaused(EasyVideoPlayer player) {

    }

    @Override
    public void onPreparing(EasyVideoPlayer player) {

    }

    @Override
    public void onPrepared(EasyVideoPlayer player) {

    }

    @Override
    public void onCompletion(EasyVideoPlayer player) {

    }

    @Override
    public void onError(EasyVideoPlayer player, Exception e) {

    }

    @Override
    public void onBuffering(int progress) {

    }

    @Override
    public void onRetry(EasyVideoPlayer player, Uri source) {

    }

    @Override
    public void onSubmit(EasyVideoPlayer player, Uri source) {

    }
}
