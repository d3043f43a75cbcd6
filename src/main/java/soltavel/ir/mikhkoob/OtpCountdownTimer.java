/*
 * Countdown for the OTP screen: each tick shows the remaining time as mm:ss in timerText, and on
 * expiry the submit button is disabled and the screen is replaced by SplashActivity.
 */
package soltavel.ir.mikhkoob;

import android.content.Intent;
import android.os.CountDownTimer;

class OtpCountdownTimer extends CountDownTimer {
    final OtpActivity activity;

    OtpCountdownTimer(OtpActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.timerText.setText("00:00");
        activity.submitButton.setEnabled(false);
        activity.startActivity(new Intent(activity, SplashActivity.class));
        activity.finish();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates: 125900 ms left gives 125 s, so 2 min and 5 s, shown as
        // "02:05".
        int timer = (int) (millisUntilFinished / 1000);
        int min = timer / 60;
        int sec = timer % 60;
        String timerString = String.format("%02d", min) + ":" + String.format("%02d", sec);
        activity.timerText.setText(timerString);
    }
}
