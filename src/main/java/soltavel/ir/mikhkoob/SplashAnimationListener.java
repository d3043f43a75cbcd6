/*
 * When the splash animation ends, it waits one second and then runs CheckLoginRunnable. That
 * runnable chooses between the MCI check, in-app billing and the operator dialog.
 */
package soltavel.ir.mikhkoob;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;

class SplashAnimationListener extends AnimatorListenerAdapter {
    final SplashActivity activity;

    SplashAnimationListener(final SplashActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Handler() binds to the calling thread's Looper, so the check runs on the same thread as
        // this callback.
        new Handler().postDelayed(new CheckLoginRunnable(this), 1000);
    }
}
