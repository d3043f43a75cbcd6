/*
 * Checks the rules that SplashActivity and OtpActivity enforce, using SubscriptionTest's static
 * helpers to launch the splash, pick an operator, submit numbers and send SMS broadcasts. Each
 * test starts StubServer first. clear then resets the recorded test purchase and the static
 * SplashActivity.dialog, so one test's routing cannot reach into the next. The countdown is tested
 * both by calling onTick directly and by advancing the main looper until the real timer runs out.
 */
package soltavel.ir.mikhkoob;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.util.IabHelper;
import com.android.billingclient.util.Purchase;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static soltavel.ir.mikhkoob.SubscriptionTest.billing;
import static soltavel.ir.mikhkoob.SubscriptionTest.idle;
import static soltavel.ir.mikhkoob.SubscriptionTest.number;
import static soltavel.ir.mikhkoob.SubscriptionTest.phoneDialog;
import static soltavel.ir.mikhkoob.SubscriptionTest.sms;
import static soltavel.ir.mikhkoob.SubscriptionTest.splash;
import static soltavel.ir.mikhkoob.SubscriptionTest.submit;

/** The splash's rules: the phone format and operator prefixes, routing by the stored number, the update rule, the SMS code and the countdown. */
@RunWith(RobolectricTestRunner.class)
public class SplashRulesTest {

    @Before
    public void startServer() {
        StubServer.start();
    }

    @After
    public void clear() {
        IabHelper.recordTestPurchase(null);
        // SplashActivity.dialog is static, so it would outlive the test if it were not reset.
        SplashActivity.dialog = null;
    }

    @Test
    public void phoneFormatAndOperatorPrefixesRefuseWithAToastAndKeepTheDialog() throws Exception {
        // A valid number is eleven digits starting with 09.
        assertTrue(App.isValidPhone("09121234567"));
        // These are refused for, in turn: no leading zero, ten digits, twelve digits, a space, and
        // an 08 start.
        for (String bad : new String[]{"9121234567", "0912123456", "091212345678", "0912 123456", "08121234567"}) {
            assertFalse(bad, App.isValidPhone(bad));
        }

        SplashActivity splash = splash();
        Dialog mci = phoneDialog(1);
        // Two of these are malformed numbers. The third is well formed but has the other
        // operator's prefix, which gets its own toast, and in every case the dialog stays open.
        String[][] refusals = {
                {"0912123", "شماره صحیح نیست"},
                {"09201234567", "شماره صحیح نیست"},
                {"09011234567", "شماره مورد نظر همراه اول نمی باشد لطفا از قسمت ایرانسل وارد شوید"}};
        for (String[] refusal : refusals) {
            submit(mci, refusal[0]);
            assertEquals(refusal[0], refusal[1], ShadowToast.getTextOfLatestToast());
            assertTrue(mci.isShowing());
        }
        mci.cancel();
        idle();
        Dialog irancell = phoneDialog(2);
        submit(irancell, "09901234567");
        assertEquals("شماره مورد نظر ایرانسل نمی باشد لطفا از قسمت همراه اول وارد شوید", ShadowToast.getTextOfLatestToast());
        assertTrue(irancell.isShowing());
        // A second later the splash is still current and not finishing, so a refusal never routes
        // anywhere.
        AppHost.settle(1000);
        assertTrue(AppHost.current == splash && !splash.isFinishing());
    }

    /** CheckLoginRunnable: a stored number of either operator's prefix that is not a valid number leads to the operator dialog. */
    @Test
    public void invalidStoredNumbersOfferTheOperators() throws Exception {
        // A stored MCI-prefix number that fails validation skips the server check (no "check"
        // billing call) and brings up the operator dialog.
        App.setCellphone("0912123");
        splash();
        assertNull(billing("check", "0912123"));
        assertNotNull(AppHost.dialog().findViewById(R.id.btn_op1));

        // Even with a recorded purchase, an invalid stored Irancell-prefix number leaves the
        // splash on the operator dialog.
        IabHelper.recordTestPurchase(new Purchase(SubscriptionTest.SKU, "rule-token", SubscriptionTest.PAYLOAD, true));
        App.setCellphone("0935123");
        splash();
        assertTrue(AppHost.current instanceof SplashActivity);
        assertNotNull(AppHost.dialog().findViewById(R.id.btn_op1));
    }

    /** VersionCheckCallback: a failed index load shows the connection error and goes nowhere. */
    @Test
    public void failedVersionCheckShowsTheError() throws Exception {
        SplashActivity splash = SubscriptionTest.launchSplash();
        // A status of 0 with null lists and a null index is what this callback receives when the
        // index load fails.
        new VersionCheckCallback(splash, OtpActivity.class, number("0912")).onIndex(0, null, null, null, null, null);
        assertEquals("خطا در ارتباط با سرور", ShadowToast.getTextOfLatestToast());
        assertNull(AppHost.dialog());
        assertFalse(splash.isFinishing());
        // getNextStartedActivity gives null here, so no activity was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** OtpActivity: the code after the last "کد فعالسازی:" is padded back to four digits; other messages change nothing. */
    @Test
    public void smsCodeIsParsedAndPadded() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS);
        OtpActivity otp = otp();
        // Each pair is a message and the code field's text after it. The last marker wins (0815),
        // and a message without the marker or with non-digits leaves the field at its previous
        // value.
        String[][] messages = {
                {"کد فعالسازی:0007", "0007"},
                {"سلام کد فعالسازی:0042 ممنون", "0042"},
                {"کد فعالسازی:1111 کد فعالسازی:0815", "0815"},
                {"کد 9999", "0815"},
                {"کد فعالسازی:abcd", "0815"}};
        for (String[] message : messages) {
            RuntimeEnvironment.getApplication().sendBroadcast(sms(message[0]));
            idle();
            assertEquals(message[0], message[1], otp.codeInput.getText().toString());
        }
    }

    /** OtpCountdownTimer: minutes and seconds as two digits each; after 150 s it shows 00:00, locks submit and returns to the splash. */
    @Test
    public void countdownShowsTheTimeLeftAndEndsAtTheSplash() throws Exception {
        OtpActivity otp = otp();
        // 150000 ms in total with a tick every 1000 ms. onTick(125400) is 125 s, which is 2 min 5
        // s and shows "02:05" with the extra 400 ms dropped; 9000 ms shows "00:09".
        OtpCountdownTimer timer = new OtpCountdownTimer(otp, 150000, 1000);
        timer.onTick(125400);
        assertEquals("02:05", otp.timerText.getText().toString());
        timer.onTick(9000);
        assertEquals("00:09", otp.timerText.getText().toString());

        // Moving the main looper on by the full 150 s lets the timer started in onCreate reach its
        // end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(150));
        assertEquals("00:00", otp.timerText.getText().toString());
        assertFalse(otp.submitButton.isEnabled());
        assertTrue(otp.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }

    /** OtpActivity as the version check opens it for an MCI number, once the code has been sent. */
    private static OtpActivity otp() throws Exception {
        OtpActivity otp = (OtpActivity) AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), OtpActivity.class)
                .putExtra("phone", number("0912")));
        // Two seconds let the activity send the code and start its timer, which the assertion
        // below requires.
        AppHost.settle(2000);
        assertNotNull(otp.timer);
        return otp;
    }
}
