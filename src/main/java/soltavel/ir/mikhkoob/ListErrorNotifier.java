/*
 * Runnable that shows a short toast on its ListActivity saying the server could not be reached.
 */
package soltavel.ir.mikhkoob;

import android.widget.Toast;

class ListErrorNotifier implements Runnable {
	final ListActivity activity;

	ListErrorNotifier(ListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Toast.makeText(activity, "خطا در ارتباط با سرور", Toast.LENGTH_SHORT)
				.show();
	}
}
