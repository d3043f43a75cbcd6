/*
 * Load-more handler for NewsAdapter. It ignores the clicked position, moves ListActivity.page
 * forward and requests that page through apiClient.loadVideos with the activity as receiver.
 */
package soltavel.ir.mikhkoob;

class UpdaterLoadMoreListener implements NewsAdapter.OnMoreClickListener {

    final NewsListUpdater updater;

    UpdaterLoadMoreListener(final NewsListUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onMoreClick(int position) {
        this.updater.activity.page++;
        this.updater.activity.apiClient.loadVideos(this.updater.activity.page, this.updater.activity);
    }
}
