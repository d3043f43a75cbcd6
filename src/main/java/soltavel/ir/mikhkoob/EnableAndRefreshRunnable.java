/*
 * After an OTP request succeeds, re-enables the OTP activity's submit button and starts its timer,
 * on the UI thread.
 */
package soltavel.ir.mikhkoob;

class EnableAndRefreshRunnable implements Runnable {
    final OtpResponseHandler handler;

    EnableAndRefreshRunnable(OtpResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.submitButton.setEnabled(true);
        handler.activity.startTimer();
    }
}
