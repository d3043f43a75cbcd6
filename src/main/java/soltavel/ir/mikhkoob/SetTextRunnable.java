/*
 * UI-thread step that writes the received code text into OtpActivity's code input field.
 */
package soltavel.ir.mikhkoob;

class SetTextRunnable implements Runnable {
    final OtpCodeReceiver outer;
    final String text;

    SetTextRunnable(OtpCodeReceiver outer, String text) {
        this.outer = outer;
        this.text = text;
    }

    @Override
    public void run() {
        outer.activity.codeInput.setText(text);
    }
}
