/*
 * Walks the subscription paths end to end under Robolectric against StubServer: entering a number,
 * the forced-update dialog, the rules screen, MCI's one-time code, Irancell's purchase, and
 * routing on a stored number. The static helpers are also used by SplashRulesTest: they launch the
 * splash, pick an operator, submit a number, build an SMS broadcast and read back the billing
 * calls and user logs that StubServer records. Those server records outlive a test, so every test
 * takes fresh numbers from number(). clear resets App's static payment state, the recorded test
 * purchase, the two Pushe payment topics and SplashActivity.dialog.
 */
package soltavel.ir.mikhkoob;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import co.ronash.pushe.Pushe;

import com.android.billingclient.util.IabHelper;
import com.android.billingclient.util.Purchase;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import soltavel.ir.mikhkoob.model.News;
import stubserver.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Entering a number, the forced update, the rules screen, both subscriptions and a returning subscriber. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    static final String SKU = "mikhkoob_infinite";
    static final String PAYLOAD = "5542184158443";

    /** A number with this operator prefix that no other test uses (the server's records outlive a test). */
    static synchronized String number(String prefix) {
        // Microseconds from nanoTime, but always at least one more than the last value, so two
        // calls in the same microsecond still differ.
        lastNumber = Math.max(lastNumber + 1, System.nanoTime() / 1000);
        // The last seven digits, zero-padded, follow the prefix: 123456789012 % 10000000 =
        // 6789012, and "0912" gives "09126789012", eleven digits.
        return prefix + String.format("%07d", lastNumber % 10000000);
    }

    private static long lastNumber;

    /** Starts the app from its launcher icon. */
    static SplashActivity launchSplash() throws Exception {
        // The package's launcher intent starts the app the way its icon does.
        return (SplashActivity) AppHost.launch(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    /** Starts the app and lets the splash run its animation and routing. */
    static SplashActivity splash() throws Exception {
        SplashActivity splash = launchSplash();
        // Seven seconds cover the splash's animation and its routing.
        AppHost.settle(7000);
        return splash;
    }

    /** Picks the operator in the operator dialog (1 MCI, 2 Irancell); returns the phone dialog. */
    static Dialog phoneDialog(int operator) {
        AppHost.dialog().findViewById(operator == 1 ? R.id.btn_op1 : R.id.btn_op2).performClick();
        // After the click the dialog on screen is the phone dialog for that operator.
        return AppHost.dialog();
    }

    static void submit(Dialog phoneDialog, String number) {
        ((EditText) phoneDialog.findViewById(R.id.et_phone)).setText(number);
        phoneDialog.findViewById(R.id.btn_submit).performClick();
    }

    /** The broadcast the system sends for an incoming SMS with this text: one GSM deliver PDU in UCS-2. */
    static Intent sms(String text) {
        // The text is encoded as UTF-16BE (UCS-2 for these characters). The header bytes are
        // fixed, and the last one carries the body length, so the text must stay short enough for
        // that length to fit in one byte.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        byte[] head = {0, 4, 4, (byte) 0x81, 0x01, 0x00, 0, 8, 0x52, 0x10, 0x10, 0, 0, 0, 0, (byte) body.length};
        byte[] pdu = Arrays.copyOf(head, head.length + body.length);
        System.arraycopy(body, 0, pdu, head.length, body.length);
        // "pdus" is an array of PDUs; this message needs only one.
        return new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new byte[][]{pdu});
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The status of the server's last billing call of this kind for the number, or null. */
    static String billing(String action, String phone) {
        // Every matching call overwrites the status, so the last call wins, and null means there
        // was none.
        String status = null;
        for (Map<String, String> call : StubServer.billing()) {
            if (action.equals(call.get("action")) && phone.equals(call.get("phone"))) status = call.get("status");
        }
        return status;
    }

    static boolean userLogged(String type, String phone) {
        for (Map<String, String> log : StubServer.userLogs()) {
            if (type.equals(log.get("type")) && phone.equals(log.get("phone"))) return true;
        }
        return false;
    }

    @Before
    public void startServer() {
        StubServer.start();
    }

    @After
    public void clear() {
        IabHelper.recordTestPurchase(null);
        // pendingPayment is a two-element static array; both entries go back to empty.
        App.pendingPayment[0] = "";
        App.pendingPayment[1] = "";
        App.purchaseToken = "";
        Pushe.unsubscribe(RuntimeEnvironment.getApplication(), "mci_payment");
        Pushe.unsubscribe(RuntimeEnvironment.getApplication(), "mtn_payment");
        SplashActivity.dialog = null;
    }

    /** The Irancell phone dialog; a valid number passes the version check and opens IntroActivity with the index and number. */
    @Test
    public void enteringANumberOpensTheOperatorsSubscription() throws Exception {
        SplashActivity splash = splash();
        Dialog dialog = phoneDialog(2);
        // The Irancell dialog hides the rules link; the MCI dialog shows it, as
        // rulesLinkOpensTheRules relies on.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_rules).getVisibility());
        assertEquals("لطفا شماره ایرانسل خود را وارد کنید", ((TextView) dialog.findViewById(R.id.tv_subtitle)).getText().toString());
        String phone = number("0935");
        submit(dialog, phone);
        // A valid number closes the dialog at once, before the version check answers.
        assertFalse(dialog.isShowing());
        AppHost.settle(3000);

        assertTrue(splash.isFinishing());
        assertTrue(AppHost.current instanceof IntroActivity);
        Intent intent = AppHost.current.getIntent();
        assertEquals(phone, intent.getStringExtra("phone"));
        // The index reaches IntroActivity whole as the "data" extra; its last_version_force of 45
        // does not bring up the update dialog.
        assertEquals(45, new JSONObject(intent.getStringExtra("data")).getInt("last_version_force"));
        assertFalse(intent.getParcelableArrayListExtra("news").isEmpty());
    }

    /** An index asking for a newer version (46, or none given) shows the update dialog; download opens the url, later closes the splash. */
    @Test
    public void forcedUpdateOffersTheDownload() throws Exception {
        SplashActivity splash = launchSplash();
        VersionCheckCallback check = new VersionCheckCallback(splash, OtpActivity.class, number("0912"));
        String url = "http://server.example/download/new.apk";
        ArrayList<News> none = new ArrayList<>();

        // A last_version_force of 46 brings up the update dialog. Its neutral button opens the url
        // with ACTION_VIEW and closes the dialog, and the splash stays open.
        check.onIndex(1, none, none, none, none, new JSONObject().put("last_version_url", url).put("last_version_force", 46));
        AlertDialog update = (AlertDialog) AppHost.dialog();
        update.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(url, download.getDataString());
        assertFalse(update.isShowing());
        assertFalse(splash.isFinishing());

        // An index with no last_version_force also brings up the dialog. Its negative button
        // finishes the splash without starting any activity.
        check.onIndex(1, none, none, none, none, new JSONObject().put("last_version_url", url));
        ((AlertDialog) AppHost.dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The phone dialog's rules link opens the rules screen; its close icon closes it. */
    @Test
    public void rulesLinkOpensTheRules() throws Exception {
        splash();
        phoneDialog(1).findViewById(R.id.tv_rules).performClick();
        AppHost.settle(300);
        assertTrue(AppHost.current instanceof RulesActivity);
        assertTrue(AppHost.screenText().contains(AppHost.current.getString(R.string.rules_text)));
        AppHost.current.findViewById(R.id.toolbar).findViewById(R.id.img_menu).performClick();
        assertTrue(AppHost.current.isFinishing());
    }

    /** An MCI number opens OtpActivity, which asks for a code, fills it from the SMS and charges it (unpaid, then paid). */
    @Test
    public void mciSubscriptionByOneTimeCode() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS);
        splash();
        String phone = number("0912");
        submit(phoneDialog(1), phone);
        AppHost.settle(3000);
        OtpActivity otp = (OtpActivity) AppHost.current;
        assertEquals(phone, otp.getIntent().getStringExtra("phone"));
        // Entering an MCI number writes user log type "2" and a "pushotp" billing call with status
        // "1" before the code screen opens.
        assertTrue(userLogged("2", phone));
        assertEquals("1", billing("pushotp", phone));
        assertNotNull(otp.timer);

        // A three-digit code is refused on the device, so no "chargeotp" call reaches the server.
        otp.codeInput.setText("123");
        otp.submitButton.performClick();
        assertEquals("مقدار صحیح نیست", ShadowToast.getTextOfLatestToast());
        assertNull(billing("chargeotp", phone));

        RuntimeEnvironment.getApplication().sendBroadcast(sms("کد فعالسازی:5831"));
        idle();
        assertEquals("5831", otp.codeInput.getText().toString());
        otp.submitButton.performClick();
        AppHost.settle(2000);
        // While the number is unpaid the charge comes back with status "0", and no number is
        // stored.
        assertEquals("کد صحیح نیست", ShadowToast.getTextOfLatestToast());
        assertEquals("0", billing("chargeotp", phone));
        assertEquals("", App.getCellphone());

        // Once the number is marked paid, the same code charges with status "1": the number is
        // stored, Home opens and user log type "4" is written.
        StubServer.markPaid(phone);
        otp.submitButton.performClick();
        AppHost.settle(2000);
        assertEquals("1", billing("chargeotp", phone));
        assertEquals(phone, App.getCellphone());
        assertTrue(otp.isFinishing());
        assertTrue(AppHost.current instanceof HomeActivity);
        assertTrue(userLogged("4", phone));
    }

    /** IntroActivity's slides; an unpaid purchase flow stays there, a recorded purchase stores the number and opens Home. */
    @Test
    public void irancellSubscriptionByPurchase() throws Exception {
        splash();
        String phone = number("0936");
        submit(phoneDialog(2), phone);
        AppHost.settle(3000);
        IntroActivity intro = (IntroActivity) AppHost.current;
        assertEquals(2, intro.getSlides().size());
        assertTrue(userLogged("3", phone));

        intro.getPager().setCurrentItem(1);
        // With no recorded purchase the purchase flow does not finish: the intro stays and no
        // number is stored.
        intro.findViewById(com.github.paolorotolo.appintro.R.id.done).performClick();
        AppHost.settle(500);
        assertTrue(AppHost.current == intro && !intro.isFinishing());
        assertEquals("", App.getCellphone());

        // A recorded purchase makes the purchase flow succeed, and its token ends up in
        // App.purchaseToken.
        IabHelper.recordTestPurchase(new Purchase(SKU, "j6-token", PAYLOAD, true));
        intro.findViewById(R.id.img_intro_go).performClick();
        AppHost.settle(2000);
        assertTrue(intro.isFinishing());
        assertTrue(AppHost.current instanceof HomeActivity);
        assertEquals(phone, App.getCellphone());
        assertEquals("j6-token", App.purchaseToken);
        assertTrue(userLogged("5", phone));
    }

    /** A stored number is checked at launch: MCI at the server, Irancell in the billing inventory; subscribed -> Home, else the operator dialog. */
    @Test
    public void returningSubscriberIsRoutedByTheStoredNumber() throws Exception {
        // Two fresh MCI numbers, only one of which the server treats as paid.
        String paid = number("0919"), unpaid = number("0919");
        StubServer.markPaid(paid);
        App.setCellphone(paid);
        splash();
        assertEquals("1", billing("check", paid));
        assertTrue(AppHost.current instanceof HomeActivity);

        App.setCellphone(unpaid);
        splash();
        assertEquals("0", billing("check", unpaid));
        assertTrue(AppHost.current instanceof SplashActivity);
        assertNotNull(AppHost.dialog().findViewById(R.id.btn_op1));

        // A stored Irancell number is checked against the billing inventory: a recorded purchase
        // opens Home and stores its token, and with none (null below) the operator dialog is
        // offered again.
        App.setCellphone(number("0939"));
        IabHelper.recordTestPurchase(new Purchase(SKU, "j7-token", PAYLOAD, true));
        splash();
        assertTrue(AppHost.current instanceof HomeActivity);
        assertEquals("j7-token", App.purchaseToken);

        IabHelper.recordTestPurchase(null);
        splash();
        assertTrue(AppHost.current instanceof SplashActivity);
        assertNotNull(AppHost.dialog().findViewById(R.id.btn_op1));
    }
}
