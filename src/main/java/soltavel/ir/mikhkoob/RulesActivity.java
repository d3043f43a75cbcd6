/*
 * Static rules screen whose only behavior is the toolbar close icon, handled by
 * RulesCloseListener, and an analytics screen view sent on each resume.
 */
package soltavel.ir.mikhkoob;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class RulesActivity extends AppCompatActivity {

    private Tracker tracker;
    private String TAG = "Analytics Tag : ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rules);

        App application = (App) getApplication();
        tracker = application.getTracker();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar's img_menu view acts as the close button.
        ImageView closeButton = (ImageView) toolbar.findViewById(R.id.img_menu);
        closeButton.setOnClickListener(new RulesCloseListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.logWarning(TAG, "Setting screen name: " + RulesActivity.class.getName());
        tracker.setScreenName("Image~" + RulesActivity.class.getName());
        // A new hit is sent on every resume, so returning to this screen counts as another view.
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
