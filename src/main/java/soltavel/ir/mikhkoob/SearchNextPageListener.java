/*
 * More-row handler for search results: it ignores the offset, bumps the activity's page, then
 * searches the same query for that page.
 */
package soltavel.ir.mikhkoob;

class SearchNextPageListener implements NewsAdapter.OnMoreClickListener {
	final SearchResultUpdater updater;

	SearchNextPageListener(final SearchResultUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void onMoreClick(final int offset) {
		this.updater.activity.page++;
		this.updater.activity.api.search(
				this.updater.activity.query,
				this.updater.activity.page,
				this.updater.activity);
	}
}
