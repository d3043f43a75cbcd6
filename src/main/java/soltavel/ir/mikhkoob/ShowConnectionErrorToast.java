/*
 * Runnable that shows a short fixed toast over ListActivity, with the same text as
 * ShowServerErrorToast. A Toast needs a thread with a Looper, normally the UI thread.
 */
package soltavel.ir.mikhkoob;

import android.widget.Toast;

class ShowConnectionErrorToast implements Runnable {

    final ListActivity activity;

    ShowConnectionErrorToast(final ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity, "خطا در ارتباط با سرور", Toast.LENGTH_SHORT).show();
    }
}
