package soltavel.ir.mikhkoob;

class ListNextPageListener implements NewsAdapter.OnMoreClickListener {
	final ListPageUpdater listener;

	ListNextPageListener(final ListPageUpdater listener) {
		this.listener = listener;
	}

	@Override
	public void onMoreClick(final int offset) {
		// Type 1 loads more news; every other type continues the tag search.
		listener.activity.page++;
		if (listener.activity.type == 1) {
			listener.activity.apiClient.loadNews(listener.activity.page, listener.activity);
		} else {
			listener.activity.apiClient
					.search(listener.activity.tag, listener.activity.page, listener.activity);
		}
	}
}
