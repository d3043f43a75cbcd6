/*
 * Shows a long "error, please try later" toast on the OTP activity when requesting a code fails.
 */
package soltavel.ir.mikhkoob;

import android.widget.Toast;

class OtpErrorToastRunnable implements Runnable {
    final OtpResponseHandler handler;

    OtpErrorToastRunnable(OtpResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Toast.makeText(handler.activity, "خطا! لطفا بعدا تلاش کنید.", Toast.LENGTH_LONG).show();
    }
}
