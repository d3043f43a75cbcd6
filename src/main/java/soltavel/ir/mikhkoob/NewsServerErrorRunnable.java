/*
 * Shows a short toast with a fixed message on the owning NewsActivity; it is a Runnable so it can
 * be posted to the UI thread.
 */
package soltavel.ir.mikhkoob;

import android.widget.Toast;

class NewsServerErrorRunnable implements Runnable {
    final NewsActivity owner;

    NewsServerErrorRunnable(NewsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(owner, "خطا در ارتباط با سرور", Toast.LENGTH_SHORT).show();
    }
}
