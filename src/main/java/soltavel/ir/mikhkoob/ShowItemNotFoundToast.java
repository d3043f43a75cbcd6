/*
 * Runnable that shows a short fixed toast over ListActivity. A Toast needs a thread with a Looper,
 * normally the UI thread.
 */
package soltavel.ir.mikhkoob;

import android.widget.Toast;

class ShowItemNotFoundToast implements Runnable {

    final ListActivity activity;

    ShowItemNotFoundToast(final ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity, "چیزی یافت نشد", Toast.LENGTH_SHORT).show();
    }
}
