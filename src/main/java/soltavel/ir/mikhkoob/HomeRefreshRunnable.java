/*
 * Wraps HomeActivity.populateContent in a Runnable, so the refresh can be handed to anything that
 * runs Runnables.
 */
package soltavel.ir.mikhkoob;

class HomeRefreshRunnable implements Runnable {
    final HomeActivity activity;

    HomeRefreshRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.populateContent();
    }
}
