/*
 * Reports an avatar upload result on the UI thread with a short toast.
 */
package soltavel.ir.mikhkoob;

import android.widget.Toast;

class ShowResultRunnable implements Runnable {
    final ResultCallback callback;
    final int resultCode;
    final String message;

    ShowResultRunnable(ResultCallback callback, int resultCode, String message) {
        this.callback = callback;
        this.resultCode = resultCode;
        this.message = message;
    }

    @Override
    public void run() {
        MainActivity activity;
        String str;
        // Result code 1 passes the message to saveAvatar before a success toast; any other code
        // shows only a generic error toast.
        if (resultCode == 1) {
            callback.activity.saveAvatar(message);
             activity = callback.activity;
             str = "با موفقیت عکس بروز شد";
        } else {
            activity = callback.activity;
             str = "خطا";
        }
        Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();
    }
}
