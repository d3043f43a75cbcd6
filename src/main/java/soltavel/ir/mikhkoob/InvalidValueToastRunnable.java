/*
 * Shows a short "values are not correct" toast in the comment form's context when the typed
 * comment is too short to submit.
 */
package soltavel.ir.mikhkoob;

import android.widget.Toast;

class InvalidValueToastRunnable implements Runnable {
    final SubmitCommentClickListener listener;

    InvalidValueToastRunnable(SubmitCommentClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Toast.makeText(listener.context, "مقادیر صحیح نیست", Toast.LENGTH_SHORT).show();
    }
}
