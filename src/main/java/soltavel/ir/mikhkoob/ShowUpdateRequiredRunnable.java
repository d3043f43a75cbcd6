/*
 * Opens the update dialog on the VersionCheckCallback's activity; App.lastVersionUrl is read when
 * run() executes, not when the runnable was created.
 */
package soltavel.ir.mikhkoob;

/**
 * Lets the forced-update dialog be posted to the UI thread; it offers App.lastVersionUrl.
 */
class ShowUpdateRequiredRunnable implements Runnable {
    final VersionCheckCallback callback;

    ShowUpdateRequiredRunnable(VersionCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.showUpdateDialog(App.lastVersionUrl);
    }
}
