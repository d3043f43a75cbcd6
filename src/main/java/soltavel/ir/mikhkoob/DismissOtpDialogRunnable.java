/*
 * Runs on the UI thread after every OTP submit reply, hiding the shared static progress dialog if
 * it is showing and clearing smsRequested so the submit button can send again.
 */
package soltavel.ir.mikhkoob;

class DismissOtpDialogRunnable implements Runnable {
    final OtpSubmitResponseHandler handler;

    DismissOtpDialogRunnable(OtpSubmitResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (OtpActivity.progressDialog != null && OtpActivity.progressDialog.isShowing()) {
            OtpActivity.progressDialog.dismiss();
        }
        handler.listener.activity.smsRequested = false;
    }
}
