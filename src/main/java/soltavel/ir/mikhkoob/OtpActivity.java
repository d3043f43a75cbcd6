/*
 * Phone verification screen. onCreate reads the "phone" extra, logs the user and asks
 * ApiClient.pushOtp to send a code, with OtpResponseHandler handling the reply and
 * OtpSubmitClickListener handling manual submission. Once RECEIVE_SMS is granted, either at once
 * or after the permission prompt, an SmsReceiver is built whose callback is an OtpCodeReceiver.
 * The receiver listens between onResume and onStop, pulls the four-character code after a fixed
 * marker out of incoming SMS and passes it on. startTimer runs a separate countdown, and onDestroy
 * cancels it and dismisses the shared progress dialog.
 */
package soltavel.ir.mikhkoob;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SmsMessage;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class OtpActivity extends AppCompatActivity {
    TextView timerText;
    EditText codeInput;
    private EditText phoneInput;
    Button submitButton;
    String phone = "";
    /**
     * Static, so it is shared by every OtpActivity instance; each onCreate replaces it with a
     * dialog bound to the new activity.
     */
    static ProgressDialog progressDialog;
    CountDownTimer timer;
    ApiClient api;
    boolean smsRequested = false;
    private SmsReceiver smsReceiver;
    private Tracker tracker;
    private String TAG = "Analytics Tag : ";
    String pendingCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);

        App application = (App) getApplication();
        tracker = application.getTracker();

        timerText = (TextView) findViewById(R.id.tv_timer);
        codeInput = (EditText) findViewById(R.id.et_code);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        submitButton = (Button) findViewById(R.id.btn_submit);
        api = new ApiClient(this);
        progressDialog = new ProgressDialog(this);

        // getExtras() is assumed non-null, so this screen must be started with extras. A missing
        // "phone" key falls back to "".
        phone = getIntent().getExtras().getString("phone", "");

        phoneInput.setText(phone);

        api.logUser("2", "45", "YOUR_SERVICE_ID", App.getDeviceName(), App.getDeviceId(this), phone);
        App.trackEvent(this, "micnl", phone);

        Toast.makeText(this, "لطفا کمی صبر کنید", Toast.LENGTH_SHORT).show();
        api.pushOtp(phone, new OtpResponseHandler(this));

        submitButton.setOnClickListener(new OtpSubmitClickListener(this));

        // If the permission is already granted, the receiver is built now. Otherwise it is built
        // only in onRequestPermissionsResult after the user grants it.
        if (checkAndRequestPermissions()) {
            initSmsReceiver();
        }
    }

    private void initSmsReceiver() {
        smsReceiver = new SmsReceiver();
        smsReceiver.setCallback(new OtpCodeReceiver(this));
    }

    final void startTimer() {
        // Counts down 150000 ms (2.5 minutes) with a tick every 1000 ms, so there are 150 ticks.
        // The running timer is kept so onDestroy can cancel it.
        timer = new OtpCountdownTimer(this, 150000, 1000).start();
    }

    private boolean checkAndRequestPermissions() {
        int smsPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS);
        boolean hasPermission;
        if (smsPermission != PackageManager.PERMISSION_GRANTED) {
            hasPermission = false;
            // Request code 101 must match the case handled in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECEIVE_SMS}, 101);
        } else {
            hasPermission = true;
        }
        return hasPermission;
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101:
                // grantResults can be empty when the permission prompt is interrupted, so the
                // length is checked before index 0 is read.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initSmsReceiver();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.logWarning(TAG, "Setting screen name: " + OtpActivity.class.getName());
        tracker.setScreenName("Image~" + OtpActivity.class.getName());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // Registering on each resume and unregistering in onStop keeps the receiver active only
        // while this screen is in the foreground.
        registerReceiver(smsReceiver, filter);
    }

    @Override
    protected void onStop() {
        // unregisterReceiver throws if the receiver was never registered, and the empty catch
        // absorbs that case.
        try {
            if (smsReceiver != null) {
                unregisterReceiver(smsReceiver);
            }
        } catch (Exception uRE) {

        }

        super.onStop();
    }

    /**
     * Inner BroadcastReceiver for SMS_RECEIVED. Each PDU in the "pdus" extra is decoded and
     * checked on its own for the activation marker.
     */
    public class SmsReceiver extends BroadcastReceiver {

        private OtpCodeCallback callback;

        public void setCallback(OtpCodeCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            Object[] pdusObj = (Object[]) bundle.get("pdus");
            for (int i = 0; i < pdusObj.length; i++) {
                SmsMessage currentMessage = SmsMessage.createFromPdu((byte[]) pdusObj[i]);

                String message = currentMessage.getMessageBody();

                if (message != null) {
                    // Any parse failure, such as fewer than four characters after the marker or
                    // non-digit text, is dropped silently and the next PDU is tried.
                    try {
                        if (message.contains("کد فعالسازی:")) {
                            int p = message.lastIndexOf("کد فعالسازی:");
                            // p + 12 skips the 12 characters of the marker, so exactly the four
                            // characters after its last occurrence are parsed as the code.
                            int code = Integer.parseInt(message.substring(p + 12, p + 16));
                            // pad the code back to four digits
                            String smsAlert;
                            // Example: the text "0042" parses to 42, which is under 100, so it
                            // becomes "00" + 42 = "0042".
                            if (code < 10) {
                                smsAlert = "000" + code;
                            } else if (code < 100) {
                                smsAlert = "00" + code;
                            } else if (code < 1000) {
                                smsAlert = "0" + code;
                            } else {
                                smsAlert = "" + code;
                            }
                            // callback is set only in initSmsReceiver, which also creates this
                            // receiver, so it is always present here.
                            callback.onCodeReceived(smsAlert);
                            Logger.logInfo("sms2", "code received");
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Receives the four-character code extracted from an SMS.
     */
    public interface OtpCodeCallback {
        void onCodeReceived(String code);
    }
}
