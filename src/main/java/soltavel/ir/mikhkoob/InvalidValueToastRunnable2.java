package soltavel.ir.mikhkoob;

import android.widget.Toast;

class InvalidValueToastRunnable2 implements Runnable {
    final RegisterClickListener listener;

    InvalidValueToastRunnable2(RegisterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Toast.makeText(listener.context, "مقادیر صحیح نیست", Toast.LENGTH_SHORT).show();
    }
}
