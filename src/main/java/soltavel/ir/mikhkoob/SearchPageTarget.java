package soltavel.ir.mikhkoob;

/**
 * More-click listener given to the empty-result adapter; a click there has no effect.
 */
class SearchPageTarget implements NewsAdapter.OnMoreClickListener {
	final SearchEmptyNotifier searchPageTarget;

	SearchPageTarget(final SearchEmptyNotifier searchEmptyActivity) {
		this.searchPageTarget = searchEmptyActivity;
	}

	@Override
	public void onMoreClick(final int offset) {
	}
}
