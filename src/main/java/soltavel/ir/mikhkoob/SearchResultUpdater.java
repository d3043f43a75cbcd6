/*
 * Applies one page of search results to SearchActivity: it grows the offset, builds the adapter on
 * page 1 or appends on later pages, moves the more row and clears loading.
 */
package soltavel.ir.mikhkoob;

import android.widget.Toast;

import soltavel.ir.mikhkoob.model.News;

import java.util.ArrayList;

class SearchResultUpdater implements Runnable {
	final ArrayList items;
	final SearchActivity activity;

	SearchResultUpdater(final SearchActivity activity, final ArrayList items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void run() {
		// a full page gets an extra placeholder item that is not counted
		if (items.size() == 20) {
			// With 20 results a blank News is appended and the offset grows by 20, not 21; 7
			// results add 7.
			items.add(new News());
			activity.offset += (items.size() - 1);
		} else {
			activity.offset += items.size();
		}
		if (activity.page == 1) {
			activity.adapter = new NewsAdapter(activity, items,
					new SearchNextPageListener(this));
			activity.resultsList.setAdapter(activity.adapter);
			if (SearchActivity.progressDialog.isShowing())
				SearchActivity.progressDialog.dismiss();
			Toast.makeText(activity, "جستجو انجام شد", Toast.LENGTH_SHORT)
					.show();
			activity.searchView.setFocusable(true);
			activity.searchView.setIconified(false);
			activity.searchView.requestFocusFromTouch();

		} else {
			activity.adapter.appendNews(items);
		}
		// After a full first page this is 20, the index of the placeholder.
		activity.adapter.setMoreItemPosition(activity.offset);
		activity.loading = false;
	}
}
