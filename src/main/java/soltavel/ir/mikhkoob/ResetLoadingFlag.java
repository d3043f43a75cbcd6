/*
 * Runnable that sets SplashActivity.backPressedOnce back to false when it runs.
 */
package soltavel.ir.mikhkoob;

class ResetLoadingFlag implements Runnable {

    final SplashActivity activity;

    ResetLoadingFlag(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.backPressedOnce = false;
    }
}
