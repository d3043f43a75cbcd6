/*
 * Runnable posted by SplashStatusCallback when no positive status arrives; it opens the operator
 * dialog on the splash screen.
 */
package soltavel.ir.mikhkoob;

class ShowIntroRunnable implements Runnable {

    final SplashStatusCallback owner;

    ShowIntroRunnable(SplashStatusCallback listener){
        owner = listener;
    }

    @Override
    public void run() {
        owner.activity.showOperatorDialog();
     }
}
