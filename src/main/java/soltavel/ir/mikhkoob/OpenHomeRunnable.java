/*
 * Sends the splash screen on to HomeActivity with an empty phone, reaching SplashActivity through
 * the SplashStatusCallback that created it.
 */
package soltavel.ir.mikhkoob;

class OpenHomeRunnable implements Runnable {

    final SplashStatusCallback owner;

    OpenHomeRunnable(final SplashStatusCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.navigateAfterLoad(HomeActivity.class, "");
    }
}
