/*
 * Shows a short fixed validation toast through the SubmitClickListener's context; that listener
 * posts it with runOnUiThread when input is too short.
 */
package soltavel.ir.mikhkoob;

import android.widget.Toast;

class InvalidValueRunnable implements Runnable {
    final SubmitClickListener outer;

    InvalidValueRunnable(SubmitClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        Toast.makeText(outer.context, "مقادیر صحیح نیست", Toast.LENGTH_SHORT).show();
    }
}
