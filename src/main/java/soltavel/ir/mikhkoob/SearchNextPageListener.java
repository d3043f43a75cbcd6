package soltavel.ir.mikhkoob;

/**
 * The page number is incremented before the request. The offset argument is not used.
 */
class SearchNextPageListener implements NewsAdapter.OnMoreClickListener {
	final SearchResultUpdater searchResultsTarget;

	SearchNextPageListener(final SearchResultUpdater searchResultTarget) {
		this.searchResultsTarget = searchResultTarget;
	}

	@Override
	public void onMoreClick(final int offset) {
		this.searchResultsTarget.activity.page++;
		this.searchResultsTarget.activity.api.search(
				this.searchResultsTarget.activity.query,
				this.searchResultsTarget.activity.page,
				this.searchResultsTarget.activity);
	}
}
