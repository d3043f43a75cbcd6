/*
 * Runnable that toasts a server connection error on SearchActivity, closes the shared progress
 * dialog if it is showing and clears the loading flag.
 */
package soltavel.ir.mikhkoob;

import android.widget.Toast;

class SearchErrorNotifier implements Runnable {
	final SearchActivity activity;

	SearchErrorNotifier(final SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Toast.makeText(this.activity, "خطا در ارتباط با سرور", Toast.LENGTH_SHORT).show();
		if (SearchActivity.progressDialog.isShowing())
			SearchActivity.progressDialog.dismiss();
		activity.loading = false;
	}
}
