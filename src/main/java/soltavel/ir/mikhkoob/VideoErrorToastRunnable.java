/*
 * Shows a short server-connection error toast on the video activity when run on its UI thread.
 */
package soltavel.ir.mikhkoob;

import android.widget.Toast;

class VideoErrorToastRunnable implements Runnable {
    final VideoActivity activity;

    VideoErrorToastRunnable(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, "خطا در ارتباط با سرور", Toast.LENGTH_SHORT).show();
    }
}
