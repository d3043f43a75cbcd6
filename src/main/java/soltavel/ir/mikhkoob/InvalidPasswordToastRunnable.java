/*
 * Shows the invalid-values toast on the activity of the ProfileSaveClickListener it holds.
 * AccountTest expects this text when the two password fields differ or when the password has five
 * characters.
 */
package soltavel.ir.mikhkoob;

import android.widget.Toast;

class InvalidPasswordToastRunnable implements Runnable {
    final ProfileSaveClickListener outer;

    InvalidPasswordToastRunnable(ProfileSaveClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // Validation-failure toast for ProfileSaveClickListener.
        Toast.makeText(outer.activity, "مقادیر صحیح نیست", Toast.LENGTH_SHORT).show();
    }
}
