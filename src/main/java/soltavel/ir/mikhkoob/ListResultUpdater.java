package soltavel.ir.mikhkoob;

import soltavel.ir.mikhkoob.model.News;

import java.util.ArrayList;

/**
 * Applies one loaded page to ListActivity's adapter and paging state.
 */
class ListResultUpdater implements Runnable {
	final ArrayList items;
	final ListActivity activity;

	ListResultUpdater(final ListActivity activity, final ArrayList items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void run() {
		// a full page gets an extra placeholder item that is not counted
		if (items.size() == 20) {
			items.add(new News());
			// For example, a full first page leaves 21 items and loadedCount 20. A second full
			// page brings loadedCount to 40.
			activity.loadedCount += (items.size() - 1);
		} else {
			activity.loadedCount += items.size();
		}
		// Page 1 builds a new adapter; later pages append to the existing one.
		if (activity.page == 1) {
			activity.adapter = new NewsAdapter(activity, items, moreListener());
			activity.newsList.setAdapter(activity.adapter);
		} else {
			activity.adapter.appendNews(items);
		}
		activity.adapter.setMoreItemPosition(activity.loadedCount);
		activity.swipeRefresh.setRefreshing(false);
	}

	/**
	 * What the "more" row does: this one pages through moments.
	 */
	NewsAdapter.OnMoreClickListener moreListener() {
		return new PageLoadCallback(this);
	}
}
