/*
 * Introduction slides shown before the home screen, ending in a subscription purchase. onCreate
 * logs the entered phone number, adds two slides, creates the billing helper and starts its
 * asynchronous setup with BillingSetupListener. Pressing done launches the subscription flow,
 * whose result comes back through onActivityResult to the helper and then to
 * PurchaseFinishedListener. proceedToHome, once registered is true, records the phone and a
 * pending mtn payment in App and forwards this activity's extras to HomeActivity, which reports
 * that payment.
 */
package soltavel.ir.mikhkoob;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.Toast;

import com.android.billingclient.util.IabBroadcastReceiver;
import com.android.billingclient.util.IabHelper;
import com.android.billingclient.util.MarketIntentFactorySDK;
import com.android.billingclient.util.Purchase;
import com.github.paolorotolo.appintro.AppIntro;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import net.melsafen.jhub.util.AccountUtil;

public class IntroActivity extends AppIntro{

    private ApiClient api;
    IabHelper billingHelper;
    private Tracker analyticsTracker;

    /**
     * Checked by proceedToHome; it starts false and nothing in this class sets it.
     */
    boolean registered = false;
    boolean purchaseDone = false;
    Purchase purchase;
    int state;

    private IabBroadcastReceiver billingReceiver;
    private String phoneNumber = "";
    private String logTag = "Analytics Tag : ";

    /**
     * Receives the outcome of the purchase flow launched by startSubscription.
     */
    private IabHelper.OnIabPurchaseFinishedListener purchaseListener = new PurchaseFinishedListener(this);

    /**
     * Accepts a purchase only when its developer payload equals the same literal that
     * startSubscription passes to launchSubscriptionPurchaseFlow.
     */
    final boolean isPurchaseValid(Purchase purchase) {
        if (purchase.getDeveloperPayload().equals("5542184158443")) {
            return true;
        }
        return false;
    }

    final void proceedToHome() {
        if (registered) {
            // Stores the phone and marks a pending mtn payment; HomeActivity.reportPendingPayment
            // reads and clears these slots in its onCreate.
            App.setCellphone(phoneNumber);
            App.pendingPayment[0] = "mtn";
            App.pendingPayment[1] = phoneNumber;
            // The extras are forwarded unchanged, so HomeActivity receives whatever this activity
            // was started with.
            Bundle extras = getIntent().getExtras();
            Intent intent = new Intent(IntroActivity.this, HomeActivity.class);
            intent.putExtras(extras);
            startActivity(intent);
            // Finishing removes the intro from the back stack, so back from the home screen does
            // not return here.
            finish();
        } else {
            // Without registration the user stays on the intro and sees a toast saying they have
            // not signed up yet.
            Toast.makeText(IntroActivity.this,"شما هنوز ثبت نام نکردید",Toast.LENGTH_SHORT).show();
        }
    }

    final void onBillingFailed(int state) {
    }

    public void startSubscription() {
        // Without subscription support the flow is not launched and onBillingFailed gets state 5.
        if (billingHelper.subscriptionsSupported()) {
            try {
                // The helper matches request code 10001 when the result comes back through
                // onActivityResult; the payload literal is the one isPurchaseValid checks.
                billingHelper.launchSubscriptionPurchaseFlow(this, "mikhkoob_infinite", 10001, purchaseListener, "5542184158443");
            } catch (IabHelper.IabAsyncInProgressException e) {
                // Only one async helper operation may run at a time, so a second launch is logged
                // and dropped.
                Logger.logInfo("err1", "Error launching purchase flow. Another async operation in progress.");
            }
        } else {
            onBillingFailed(5);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.logInfo("TrivialDrive", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // Once onDestroy has nulled the helper, activity results are ignored.
        if (billingHelper == null) return;
        // Pass on the activity result to the helper for handling
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Logger.logInfo("TrivialDrive", "onActivityResult handled by IABUtil.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analyticsTracker = ((App) getApplication()).getTracker();
        api = new ApiClient(this);
        Bundle extras = getIntent().getExtras();
        // The extras must be non-null here or the call throws; a missing phone falls back to the
        // default argument.
        phoneNumber = extras.getString("phone", "");

        // Logs the user with code 3 on entering the intro; HomeActivity later logs codes 4 or 5
        // for the same phone.
        api.logUser("3","45","sabacell1",App.getDeviceName(), App.getDeviceId(this),phoneNumber);
        App.trackEvent(this, "ruplg", phoneNumber);
        net.melsafen.amaroidsdk.AnalyticsManager.getInstance().sendEvent(this, Long.valueOf(2L), "statistics", null, "entered number");
        addSlide(IntroFragment.newInstance(R.mipmap.intro1));
        // The second slide gets an IntroNextCallback bound to this activity.
        addSlide(IntroPageFragment.newInstance(R.mipmap.intro2, new IntroNextCallback(this)));
        showSkipButton(false);
        setProgressButtonEnabled(true);
        ((Button)doneButton).setText("تایید");

        setVibrate(true);
        setVibrateIntensity(30);

        String base64EncodedPublicKey = "YOUR_BILLING_PUBLIC_KEY";

        // Create the helper, passing it our context and the public key to verify signatures with
        Logger.logInfo("TrivialDrive", "Creating IAB helper.");
        // The helper must exist before onResume, which sets its fill-in intents on every resume.
        billingHelper = new IabHelper(this, base64EncodedPublicKey, new MarketIntentFactorySDK(true));

        // enable debug logging (for a production application, you should set this to false).
        billingHelper.enableDebugLogging(true);

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        Logger.logInfo("TrivialDrive", "Starting setup.");
        billingHelper.startSetup(new BillingSetupListener(this));
    }

    @Override
    public void  onDestroy () {
        super.onDestroy();
        // The receiver is unregistered only if it was registered.
        if (billingReceiver != null) unregisterReceiver(billingReceiver);
        Logger.logInfo("TrivialDrive", "Destroying helper.");
        if (billingHelper != null) {
            // disposeWhenFinished lets a running async operation finish before release, and
            // nulling the field stops onActivityResult from using it.
            billingHelper.disposeWhenFinished();
            billingHelper = null;
        }
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        // Done launches the subscription flow instead of leaving the intro directly.
        startSubscription();

    }

    @Override
    protected void onResume() {
        super.onResume();

        Logger.logWarning(logTag, "Setting screen name: " + IntroActivity.class.getName());
        analyticsTracker.setScreenName( "Image~" + IntroActivity.class.getName());
        analyticsTracker.send( new HitBuilders.ScreenViewBuilder().build() );
        AccountUtil.removeAccount();

        // The fill-in intents pass the phone number as a non-editable msisdn and a delayPayment
        // value of 2 into the billing flow.
        Intent fillInIntent = new Intent();
        fillInIntent.putExtra("msisdn", phoneNumber);
        fillInIntent.putExtra("editAble", false);
        billingHelper.setFillInIntent(fillInIntent);
        Intent delayIntent = new Intent();
        delayIntent.putExtra("delayPayment", 2);
        billingHelper.addFillInIntent(delayIntent);

    }

}
