/*
 * Profile screen that shows the current user's phone and username from App.currentUser. The
 * toolbar's close icon finishes the screen through FinishProfileClickListener. The submit button
 * passes both password fields, and itself, to ProfileSaveClickListener, which performs the save.
 * onResume sends an analytics screen view.
 */
package soltavel.ir.mikhkoob;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class ProfileActivity extends AppCompatActivity {

    private Tracker tracker;
    private String TAG = "Analytics Tag : ";
    /**
     * Package-private, so listeners built with this activity can reach the same ApiClient.
     */
    ApiClient api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        App application = (App) getApplication();
        tracker = application.getTracker();

        api = new ApiClient(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The close control is the img_menu view found inside the toolbar, not a menu item.
        ImageView closeButton = (ImageView) toolbar.findViewById(R.id.img_menu);

        closeButton.setOnClickListener(new FinishProfileClickListener(this));

        EditText password = (EditText) findViewById(R.id.et_password);
        EditText cpassword = (EditText) findViewById(R.id.et_cpassword);
        TextView userName = (TextView) findViewById(R.id.tv_username);
        TextView phone = (TextView) findViewById(R.id.tv_phone);
        // App.currentUser must already be set when this screen opens, or these lines fail.
        phone.setText(App.currentUser.getPhone());
        userName.setText(App.currentUser.getUsername());
        Button submit = (Button) findViewById(R.id.btn_submit);
        // Argument order matters: the confirmation field comes before the password field.
        submit.setOnClickListener(new ProfileSaveClickListener(this, cpassword, password, submit));
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.logWarning(TAG, "Setting screen name: " + ProfileActivity.class.getName());
        tracker.setScreenName("Image~" + ProfileActivity.class.getName());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
