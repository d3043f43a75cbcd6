package soltavel.ir.mikhkoob;

import soltavel.ir.mikhkoob.model.News;

import java.util.ArrayList;

/**
 * Applies one loaded page of news or tag-search results to ListActivity's adapter and paging
 * state; its "more" row pages through ListNextPageListener.
 */
class ListPageUpdater implements Runnable {
    final ArrayList items;
    final ListActivity activity;

    ListPageUpdater(final ListActivity activity, final ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void run() {
        // a full page gets an extra placeholder item that is not counted
        if (items.size() == 20) {
            items.add(new News());
            activity.loadedCount += (items.size() - 1);
        } else {
            activity.loadedCount += items.size();
        }
        // Page 1 builds a new adapter; later pages append to the existing one.
        if (activity.page == 1) {
            activity.adapter = new NewsAdapter(activity, items, new ListNextPageListener(this));
            activity.newsList.setAdapter(activity.adapter);
        } else {
            activity.adapter.appendNews(items);
        }
        activity.adapter.setMoreItemPosition(activity.loadedCount);
        activity.swipeRefresh.setRefreshing(false);
    }
}
