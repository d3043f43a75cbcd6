/*
 * More-row handler for ListActivity: it ignores the offset and bumps the page. It then loads news
 * for type 1, or searches the activity's tag for every other type.
 */
package soltavel.ir.mikhkoob;

class ListNextPageListener implements NewsAdapter.OnMoreClickListener {
	final ListPageUpdater updater;

	ListNextPageListener(final ListPageUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void onMoreClick(final int offset) {
		updater.activity.page++;
		if (updater.activity.type == 1) {
			updater.activity.apiClient.loadNews(updater.activity.page, updater.activity);
		} else {
			updater.activity.apiClient
					.search(updater.activity.tag, updater.activity.page, updater.activity);
		}
	}
}
