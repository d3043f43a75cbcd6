package soltavel.ir.mikhkoob;

import android.widget.Toast;

class InvalidValueToastRunnable3 implements Runnable {
    final ProfileSaveClickListener outer;

    InvalidValueToastRunnable3(ProfileSaveClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // Validation-failure toast for ProfileSaveClickListener.
        Toast.makeText(outer.activity, "مقادیر صحیح نیست", Toast.LENGTH_SHORT).show();
    }
}
