/*
 * More-row handler whose click does nothing, given to the empty-results adapter by
 * SearchEmptyNotifier.
 */
package soltavel.ir.mikhkoob;

class SearchPageTarget implements NewsAdapter.OnMoreClickListener {
	final SearchEmptyNotifier notifier;

	SearchPageTarget(final SearchEmptyNotifier notifier) {
		this.notifier = notifier;
	}

	@Override
	public void onMoreClick(final int offset) {
	}
}
