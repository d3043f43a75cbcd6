/*
 * Shows a short "code is not correct" toast on the OTP activity when a submitted code is rejected
 * or its reply cannot be parsed.
 */
package soltavel.ir.mikhkoob;

import android.widget.Toast;

class InvalidCodeToastRunnable implements Runnable {
    final OtpSubmitResponseHandler handler;

    InvalidCodeToastRunnable(OtpSubmitResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Toast.makeText(handler.listener.activity, "کد صحیح نیست", Toast.LENGTH_SHORT).show();
    }
}
