/*
 * Runnable that shows a short toast saying the server could not be reached, on the activity held
 * by its VersionCheckCallback.
 */
package soltavel.ir.mikhkoob;

import android.widget.Toast;

class ErrorNotifier implements Runnable {
    final VersionCheckCallback owner;

    ErrorNotifier(VersionCheckCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(owner.activity, "خطا در ارتباط با سرور", Toast.LENGTH_SHORT).show();
    }
}
