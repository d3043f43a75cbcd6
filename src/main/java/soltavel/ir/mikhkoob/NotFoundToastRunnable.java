/*
 * Runnable that shows a short fixed toast on the list activity when run.
 */
package soltavel.ir.mikhkoob;

import android.widget.Toast;

class NotFoundToastRunnable implements Runnable {
    final ListActivity activity;

    NotFoundToastRunnable(ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, "چیزی یافت نشد", Toast.LENGTH_SHORT).show();
    }
}
