/*
 * Receives a code from OtpActivity's callback and posts a SetTextRunnable, so the code input is
 * written on the UI thread.
 */
package soltavel.ir.mikhkoob;

class OtpCodeReceiver implements OtpActivity.OtpCodeCallback {
    final OtpActivity activity;

    OtpCodeReceiver(OtpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCodeReceived(String code) {
        activity.runOnUiThread(new SetTextRunnable(this, code));
    }
}
