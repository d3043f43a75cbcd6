/*
 * Completes a successful OTP login on the UI thread: stores the phone, records it with "mci" as
 * the pending payment, stops the timer, then hands the launch extras to HomeActivity and closes
 * the OTP screen.
 */
package soltavel.ir.mikhkoob;

import android.content.Intent;
import android.os.Bundle;

class LoginSuccessRunnable implements Runnable {
    final OtpSubmitResponseHandler handler;

    LoginSuccessRunnable(OtpSubmitResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        App.setCellphone(handler.listener.activity.phone);
        App.pendingPayment[0] = "mci";
        App.pendingPayment[1] = handler.listener.activity.phone;

        // The timer may never have been created, hence the null check before cancelling.
        if (handler.listener.activity.timer != null) {
            handler.listener.activity.timer.cancel();
        }
        Bundle extras = handler.listener.activity.getIntent().getExtras();
        Intent starter = new Intent(handler.listener.activity, HomeActivity.class);
        starter.putExtras(extras);
        handler.listener.activity.startActivity(starter);
        handler.listener.activity.finish();
    }
}
