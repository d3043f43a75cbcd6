/*
 * Runnable for a search with no results: it toasts "nothing found" and swaps in an adapter built
 * with a null list and an inert more handler. It then closes the shared progress dialog if it is
 * showing, clears loading and refocuses the search field.
 */
package soltavel.ir.mikhkoob;

import android.widget.Toast;

class SearchEmptyNotifier implements Runnable {
	final SearchActivity activity;

	SearchEmptyNotifier(final SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Toast.makeText(activity, "چیزی یافت نشد", Toast.LENGTH_SHORT).show();
		activity.adapter = new NewsAdapter(activity, null, new SearchPageTarget(this));
		activity.resultsList.setAdapter(activity.adapter);
		if (SearchActivity.progressDialog.isShowing())
			SearchActivity.progressDialog.dismiss();
		activity.loading = false;
		activity.searchView.setFocusable(true);
		activity.searchView.setIconified(false);
		activity.searchView.requestFocusFromTouch();
	}
}
