/*
 * On swipe-to-refresh, asks the home activity's client to reload the index, passing a
 * NewsListLoadCallback that updates the screen afterwards.
 */
package soltavel.ir.mikhkoob;

import android.support.v4.widget.SwipeRefreshLayout;

class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final HomeActivity activity;

    HomeRefreshListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
       activity.client.loadIndex(new NewsListLoadCallback(this));
    }
}
