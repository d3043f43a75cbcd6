/*
 * Shows a short server-connection error toast on OpenActivity when run, for posting to its UI
 * thread.
 */
package soltavel.ir.mikhkoob;

import android.widget.Toast;

class OpenServerErrorToastRunnable implements Runnable {
    final OpenActivity activity;

    OpenServerErrorToastRunnable(OpenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, "خطا در ارتباط با سرور", Toast.LENGTH_SHORT).show();
    }
}
