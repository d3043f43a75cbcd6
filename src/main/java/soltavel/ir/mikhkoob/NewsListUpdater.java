/*
 * Applies one page of news to ListActivity. It updates loadedCount, creates the adapter on page 1
 * or appends on later pages, marks the load-more row and stops the refresh spinner.
 */
package soltavel.ir.mikhkoob;

import soltavel.ir.mikhkoob.model.News;

import java.util.ArrayList;

class NewsListUpdater implements Runnable {

    final ListActivity activity;
    final ArrayList list;

    NewsListUpdater(final ListActivity activity, final ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        // A full page of 20 gets a blank News as the load-more row, which is not counted. For
        // example, loadedCount 20 plus a full second page makes a list of 21 and loadedCount 40,
        // while a page of 7 adds 7.
        if (this.list.size() == 20) {
            this.list.add(new News());
            this.activity.loadedCount = this.activity.loadedCount + (this.list.size() - 1);
        } else this.activity.loadedCount += this.list.size();
        if (this.activity.page == 1) {
            // The load-more listener keeps this updater, and through it the activity, for later
            // pages.
            this.activity.adapter = new NewsAdapter(this.activity, this.list, new UpdaterLoadMoreListener(this));
            this.activity.newsList.setAdapter(this.activity.adapter);
        } else this.activity.adapter.appendNews(this.list);
        this.activity.adapter.setMoreItemPosition(this.activity.loadedCount);
        this.activity.swipeRefresh.setRefreshing(false);
    }
}
