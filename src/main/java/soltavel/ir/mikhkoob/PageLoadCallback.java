/*
 * Loads the next page on a more-click: it increments the activity's page and passes it to
 * loadMoment, ignoring position.
 */
package soltavel.ir.mikhkoob;

class PageLoadCallback implements NewsAdapter.OnMoreClickListener {
    final ListResultUpdater outer;

    PageLoadCallback(ListResultUpdater outer) {
        this.outer = outer;
    }

    @Override
    public void onMoreClick(int position) {
        outer.activity.page++;
        outer.activity.apiClient.loadMoment(outer.activity.page, outer.activity);
    }
}
