/*
 * Receives the home index load started by HomeRefreshListener and routes the resulting screen
 * update through the home activity's runOnUiThread.
 */
package soltavel.ir.mikhkoob;

import soltavel.ir.mikhkoob.model.News;

import java.util.ArrayList;

import org.json.JSONObject;

class NewsListLoadCallback implements ApiClient.IndexCallback {
    final HomeRefreshListener refreshListener;

    NewsListLoadCallback(HomeRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void onIndex(int status, ArrayList<News> newsList, ArrayList<News> videos, ArrayList<News> topList, ArrayList<News> moments, JSONObject config) {
        Runnable nextAction;
        // A negative status leaves the activity's current data unchanged and only shows a
        // connection-error toast; zero or above stores the config and all four lists on
        // HomeActivity before RefreshVideoRunnable rebuilds the screen from them.
        if (status < 0) {
            nextAction = new ConnectionErrorToastRunnable(this);
        } else {
            refreshListener.activity.homeConfig = config;
            refreshListener.activity.videoItems = videos;
            refreshListener.activity.newsItems = newsList;
            refreshListener.activity.topItems = topList;
            refreshListener.activity.momentItems = moments;
            nextAction = new RefreshVideoRunnable(this);
        }
        refreshListener.activity.runOnUiThread(nextAction);
    }
}
