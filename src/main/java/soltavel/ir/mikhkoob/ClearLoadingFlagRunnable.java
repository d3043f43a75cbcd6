/*
 * Resets the held HomeActivity's backPressedOnce flag to false whenever this runnable is run.
 */
package soltavel.ir.mikhkoob;

class ClearLoadingFlagRunnable implements Runnable {
    final HomeActivity activity;

    ClearLoadingFlagRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressedOnce = false;
    }
}
