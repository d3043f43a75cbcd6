/*
 * Pull-to-refresh handler that restarts ListActivity from page 1 and reloads by type: 1 loads
 * news, 2 videos, 3 moments, and any other type runs a search by tag.
 */
package soltavel.ir.mikhkoob;

import android.support.v4.widget.SwipeRefreshLayout;

class ListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final ListActivity activity;

	ListRefreshListener(final ListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.page = 1;
		// loadedCount is zeroed too, since ListResultUpdater adds each page's count to it.
		activity.loadedCount = 0;
		if (activity.type == 1) {
			activity.apiClient.loadNews(activity.page, activity);
		} else if (activity.type == 2) {
			activity.apiClient.loadVideos(activity.page, activity);
		} else if(activity.type == 3){
            activity.apiClient.loadMoment(activity.page, activity);
        } else {
			activity.apiClient.search(activity.tag, activity.page, activity);
		}
	}
}
