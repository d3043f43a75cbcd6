/*
 * Runnable that shows a long toast on the splash activity asking the user to try again in a few
 * minutes; SplashStatusCallback posts it when the status cannot be read.
 */
package soltavel.ir.mikhkoob;

import android.widget.Toast;

class RetryLaterToastTask implements Runnable {

    final SplashStatusCallback owner;

    RetryLaterToastTask(SplashStatusCallback listener){
        owner = listener;
    }

    @Override
    public void run() {
        Toast.makeText(owner.activity, "خطا! لطفا چند دقیقه دیگر تلاش کنید.", Toast.LENGTH_LONG).show();
    }
}
