/*
 * Runs the app's launch screen: onCreate records analytics and push-service events, then either
 * asks for storage permissions or plays the intro animation. When both permissions come back
 * granted, onRequestPermissionsResult starts the same animation, and a SplashAnimationListener is
 * attached to its final fade. The other methods build the phone, operator and update dialogs,
 * start the in-app billing helper and query the server through the shared apiClient. Their results
 * go to separate callback and listener classes that each hold a reference back to this activity.
 * The static dialog field holds whichever phone or operator dialog was shown last.
 */
package soltavel.ir.mikhkoob;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import co.ronash.pushe.Pushe;

import com.android.billingclient.util.IabHelper;
import com.android.billingclient.util.MarketIntentFactorySDK;
import com.android.billingclient.util.Purchase;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import ir.dorravo.sdk.Metrix;

import java.util.Arrays;

public class SplashActivity extends AppCompatActivity {

    private String phone = "";
    Purchase purchase;
    /**
     * Static, so it outlives this instance; showPhoneDialog and showOperatorDialog each overwrite
     * it with the dialog they just built.
     */
    static AlertDialog dialog;
    /**
     * Created in initIabHelper and released in onDestroy; it stays null if setup never started,
     * which onDestroy checks.
     */
    IabHelper iabHelper;
    String TAG = "Analytics Tag : ";
    /**
     * Becomes true once onCreate gets past the storage-permission check.
     */
    private boolean storageReady = false;
    private ApiClient apiClient;
    private Tracker tracker;

    boolean hasSubscription = false;
    boolean isAutoRenewing = false;

    /**
     * Armed by the first back press; while it is true, the next press leaves the screen.
     */
    boolean backPressedOnce = false;

    IabHelper.QueryInventoryFinishedListener inventoryListener = new IabInventoryListener(SplashActivity.this);

    /**
     * Asks the server for the index; the destination screen and phone number travel inside the
     * VersionCheckCallback that handles the reply.
     */
    final void navigateAfterLoad(Class destination, String phoneNumber) {
        apiClient.loadIndex(new VersionCheckCallback(this, destination, phoneNumber));
    }

    private void startSplashAnimation () {

        // Animations Start
        ImageView img_right = (ImageView) findViewById(R.id.img_right);
        ImageView img_left = (ImageView) findViewById(R.id.img_left);
        TextView tv_name = (TextView) findViewById(R.id.tv_name);
        // The font is loaded from assets on each call, and this method can run from onCreate or
        // from the permission result.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "IRANSansMobile.ttf");

        tv_name.setTypeface(typeFace);

        // Each image slides in from 600 pixels outside its final place, the left one from the left
        // and the right one from the right, over 600 ms; setFillAfter keeps them at the end
        // position.
        TranslateAnimation animation = new TranslateAnimation(-600.0f, 0.0f, 0.0f, 0.0f);
        animation.setDuration(600);
        animation.setFillAfter(true);
        img_left.startAnimation(animation);

        TranslateAnimation animationRight = new TranslateAnimation(600.0f, 0.0f, 0.0f, 0.0f);
        animationRight.setDuration(600);
        animationRight.setFillAfter(true);
        img_right.startAnimation(animationRight);

        // The shake on the whole splash layout starts at 580 ms, just before the 600 ms slide-ins
        // end, and repeat(0) plays it once.
        YoYo.with(Techniques.Shake)
                .delay(580)
                .duration(600)
                .repeat(0)
                .playOn(findViewById(R.id.lay_splash));

        // Alpha is zeroed first so the fade below runs from invisible to fully visible; it starts
        // after 1000 ms and lasts 2000 ms, ending about 3 s after this call.
        tv_name.setAlpha(0);

        // Fade the name in; the listener continues once the animation ends
        tv_name.animate().translationY(tv_name.getHeight()).alpha(1)
                .setStartDelay(1000).setDuration(2000).setListener(
                new SplashAnimationListener(this));

    }

    /**
     * The error code is appended to a fixed prefix; for example, code 3 shows the prefix followed
     * by 3.
     */
    void showErrorToast(int errorCode) {
        Toast.makeText(SplashActivity.this, "خطا : " + errorCode, Toast.LENGTH_SHORT).show();
    }


    /**
     * Sends the phone number through apiClient.checkOtp; SplashStatusCallback gets the reply with
     * a reference to this activity.
     */
    void checkMciSubscription(String phoneNumber) {
        apiClient.checkOtp(phoneNumber, new SplashStatusCallback(this));
    }

    // start process for checking inventory
    final void initIabHelper() {
        Logger.logInfo(TAG, "Creating IAB helper.");
        // The helper is kept in the field so onDestroy can dispose of it, and debug logging is on
        // for every helper made here.
        iabHelper = new IabHelper(this, "YOUR_MARKET_PUBLIC_KEY", new MarketIntentFactorySDK(true));
        iabHelper.enableDebugLogging(true);

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        Logger.logInfo(TAG, "Starting setup.");
        iabHelper.startSetup(new IabSetupListener(this));

    }

    // show phone number dialog
    final void showPhoneDialog(final int submitStatus) {
        // Returns early if the activity is finishing, so no dialog is shown over a closing screen.
        if (isFinishing())
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialog_layout = getLayoutInflater().inflate(R.layout.phone_dialog, null);
        builder.setView(dialog_layout);
        final EditText phoneNumber = (EditText) dialog_layout.findViewById(R.id.et_phone);
        Button submit = (Button) dialog_layout.findViewById(R.id.btn_submit);
        TextView rules = (TextView) dialog_layout.findViewById(R.id.tv_rules);
        TextView subtitle = (TextView) dialog_layout.findViewById(R.id.tv_subtitle);
        // submitStatus 2 swaps the subtitle text and hides the rules link; any other value keeps
        // the layout's defaults, and the same value goes to PhoneSubmitListener.
        if (submitStatus == 2) {
            subtitle.setText("لطفا شماره ایرانسل خود را وارد کنید");
            rules.setVisibility(View.GONE);
        }
        rules.setOnClickListener(new RulesClickListener(this));

        submit.setOnClickListener(new PhoneSubmitListener(this, phoneNumber, submitStatus));

        // build the dialog and show
        dialog = builder.create();

        dialog.setCancelable(true);
        // Back can still cancel the dialog and run SplashCancelListener, but a tap outside it does
        // not.
        dialog.setCanceledOnTouchOutside(false);
        // A transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setOnCancelListener(new SplashCancelListener(this));
        dialog.show();

    }


    /**
     * Uses the same finishing guard and window setup as showPhoneDialog but sets no cancel
     * listener, so pressing back just closes the dialog.
     */
    final void showOperatorDialog() {
        if (isFinishing())
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialog_layout = getLayoutInflater().inflate(R.layout.operator_dialog, null);
        builder.setView(dialog_layout);

        Button operator1 = (Button) dialog_layout.findViewById(R.id.btn_op1);
        Button operator2 = (Button) dialog_layout.findViewById(R.id.btn_op2);

        operator1.setOnClickListener(new SkipSplashClickListener(this));

        operator2.setOnClickListener(new SplashDismissListener(this));
        // build the dialog and show
        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }


    /**
     * Unlike the phone and operator dialogs, this one has no finishing guard and is not kept in
     * the static field.
     */
    public void showUpdateDialog(final String url) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("بروزرسانی");
        builder.setMessage("یک بروز رسانی جدید آماده است.لطفا دانلود نمایید.");
        // The negative button runs SplashExitListener and the neutral one opens the given url
        // through OpenUrlClickListener.
        builder.setNegativeButton("بعدا", new SplashExitListener(this));
        builder.setNeutralButton("دانلود", new OpenUrlClickListener(this, url));
        AlertDialog aDialog = builder.create();
        aDialog.show();
        // AlertDialog creates its buttons during show(), so getButton is only called and the
        // colours set after show().
        aDialog.getButton(Dialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
        aDialog.getButton(Dialog.BUTTON_NEUTRAL).setTextColor(Color.GREEN);
    }

    @Override
    public void onBackPressed() {

        // Press back twice to leave: the first press arms the flag and shows a toast, and a press
        // while it is armed runs the default back handling.
        if (backPressedOnce) {
            // Second press within the delay: leave
            super.onBackPressed();
            return;
        }

        backPressedOnce = true;
        Toast.makeText(this, "برای برگشت دوباره کلیک کنید", Toast.LENGTH_SHORT).show();
        // Posts a ResetLoadingFlag on a Handler for this thread's looper, to run 2000 ms later.
        new Handler().postDelayed(new ResetLoadingFlag(this), 2000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        // apiClient and tracker must be set here, before navigateAfterLoad, checkMciSubscription
        // or onResume use them.
        apiClient = new ApiClient(SplashActivity.this);
        // The tracker comes from the App instance; onResume relies on it being set here.
        tracker = ((App) getApplication()).getTracker();

        // Pushe is initialized before the subscription block below, which only runs once
        // isPusheInitialized reports true.
        Pushe.initialize(this, true);

        // Both first-run flags live in the private MyPrefApp preferences, and the two blocks below
        // share one editor.
        final SharedPreferences sharedPref = getSharedPreferences("MyPrefApp", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPref.edit();
        // Fixed values are sent with the user log; only deviceName and deviceId come from the
        // device.
        String logType = "1";
        String version = "45";
        String publisher = "sabacell1";
        String deviceName = App.getDeviceName();
        String deviceId = App.getDeviceId(SplashActivity.this);
        String cellphone = "";
        // Log user
        apiClient.logUser(logType, version, publisher, deviceName, deviceId, cellphone);

        // report the distribution channel
        net.melsafen.amaroidsdk.AnalyticsManager.getInstance().setTags("Ads", publisher, null);

        // first time Log
        String action = "statistics";
        String category = "install";
        Metrix.getInstance().setDefaultTracker("lqbpvn");
        // first_time defaults to true, so the block runs on a fresh install or after the app data
        // is cleared; the flag is written before the tracking calls, so a failure in them still
        // won't rerun the block on the next launch.
        if (sharedPref.getBoolean("first_time", true)) {
            // The code will run only the first time
            // then you put false on first_time Shared preference so the code inside this if() will not run again
            editor.putBoolean("first_time", false).apply();
            App.trackEvent(SplashActivity.this, "kemqo", "");

            // checkCounter is called only when the publisher appears in this list, and only on
            // first run.
            String[] smsReadApps = {"ghandi1", "ghandi2", "ghandi3", "ghandi4"};
            if (Arrays.asList(smsReadApps).contains(publisher)) {
                apiClient.checkCounter("");
            }
            // send the install event once
            net.melsafen.amaroidsdk.AnalyticsManager.getInstance().sendEvent(SplashActivity.this, 1L, action, null, category);
        }

        // Pushe Log
        if (sharedPref.getBoolean("first_time_pushe", true) && Pushe.isPusheInitialized(SplashActivity.this)) {
            // The code will run only the first time
            Pushe.subscribe(SplashActivity.this, "install");
            // The flag is cleared only when Pushe reports itself initialized, so a start where it
            // isn't retries the subscription on a later launch.
            editor.putBoolean("first_time_pushe", false).apply();
        }

        // Runtime permissions exist only above API 22; on older versions the check is skipped and
        // the animation starts directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            int writeStoragePermission = android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readStoragePermission = android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

            // If either permission is missing, both are requested together with code 101, which
            // onRequestPermissionsResult matches; returning here means the animation waits for
            // that result.
            if ((writeStoragePermission != PackageManager.PERMISSION_GRANTED || readStoragePermission != PackageManager.PERMISSION_GRANTED) && !storageReady) {
                // Request missing storage permissions.
                android.support.v4.app.ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
                return;
            }
        }
        storageReady = true;
        startSplashAnimation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.logInfo(TAG, "Destroying helper.");

        // The helper exists only if initIabHelper ran; it is disposed and the field cleared so a
        // later call never reaches a disposed helper.
        if (iabHelper != null) {
            iabHelper.disposeWhenFinished();
            iabHelper = null;
        }
    }

    // To process the results after asking for permissions
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Only request code 101 belongs to this screen; any other code goes to the superclass.
        if (requestCode != 101) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // Both grants are needed, in request order (write, then read). An empty result array,
        // which Android delivers when the request is interrupted, falls to the else branch and
        // asks again.
        if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

            startSplashAnimation();
        } else {
            // Permission was denied. Display a toast to inform the user.
            Toast.makeText(this, "لطفا به برنامه دسترسی های لازم را اضافه کنید", Toast.LENGTH_SHORT).show();

            // Request missing storage permissions.
            android.support.v4.app.ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For analytics
        Logger.logWarning(TAG, "Setting screen name: " + SplashActivity.class.getName());
        // The screen name is the class name with an Image~ prefix, sent as a screen-view hit on
        // every resume; tracker must already be set by onCreate.
        tracker.setScreenName("Image~" + SplashActivity.class.getName());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
