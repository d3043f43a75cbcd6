/*
 * Shows the same invalid-values toast as the profile form, but on the context of the
 * RegisterClickListener it was built with.
 */
package soltavel.ir.mikhkoob;

import android.widget.Toast;

class InvalidSignupToastRunnable implements Runnable {
    final RegisterClickListener listener;

    InvalidSignupToastRunnable(RegisterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Toast.makeText(listener.context, "مقادیر صحیح نیست", Toast.LENGTH_SHORT).show();
    }
}
