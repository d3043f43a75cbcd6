/*
 * Runnable for the video screen that shows a short fixed error toast on that activity when run.
 */
package soltavel.ir.mikhkoob;

import android.widget.Toast;

class ConnectionErrorToast implements Runnable {
    final VideoActivity activity;

    ConnectionErrorToast(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, "خطا در ارتباط با سرور", Toast.LENGTH_SHORT).show();
    }
}
