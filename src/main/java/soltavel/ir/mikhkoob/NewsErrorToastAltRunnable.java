/*
 * Runnable that shows a short Toast with a fixed Persian error message over NewsActivity, so it
 * must run on the UI thread.
 */
package soltavel.ir.mikhkoob;

import android.widget.Toast;

class NewsErrorToastAltRunnable implements Runnable {
    final NewsActivity activity;

    NewsErrorToastAltRunnable(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity, "خطا در ارتباط با سرور", Toast.LENGTH_SHORT).show();
    }
}
