/*
 * More-click handler for search results that ignores every click, so tapping more loads nothing.
 */
package soltavel.ir.mikhkoob;

class SearchNoopCallback implements NewsAdapter.OnMoreClickListener {
    final SearchActivity activity;

    SearchNoopCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMoreClick(int id) {
    }
}
