/*
 * Shows a short server-connection error toast on the home activity; NewsListLoadCallback posts it
 * to the UI thread when a load returns a negative status.
 */
package soltavel.ir.mikhkoob;

import android.widget.Toast;

class ConnectionErrorToastRunnable implements Runnable {
    final NewsListLoadCallback callback;

    ConnectionErrorToastRunnable(NewsListLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Toast.makeText(callback.refreshListener.activity, "خطا در ارتباط با سرور", Toast.LENGTH_SHORT).show();
    }
}
