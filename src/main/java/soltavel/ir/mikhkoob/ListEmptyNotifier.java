/*
 * Runnable that shows a short "nothing found" toast on its ListActivity and changes nothing else.
 */
package soltavel.ir.mikhkoob;

import android.widget.Toast;

class ListEmptyNotifier implements Runnable {
	final ListActivity activity;

	ListEmptyNotifier(final ListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Toast.makeText(activity, "چیزی یافت نشد", Toast.LENGTH_SHORT).show();
	}
}
