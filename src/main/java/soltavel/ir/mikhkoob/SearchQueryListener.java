/*
 * Starts a search on submit unless one is already loading: it sets the loading flag, shows the
 * shared progress dialog and runs the request on a new thread.
 */
package soltavel.ir.mikhkoob;

import android.support.v7.widget.SearchView;

class SearchQueryListener implements SearchView.OnQueryTextListener {
    final SearchActivity activity;

    SearchQueryListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false leaves typing to the SearchView's default handling.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (!activity.loading) {
            activity.loading = true;
            SearchActivity.progressDialog.show();
            new Thread(new SearchRunnable(this, query)).start();
        }
        return false;
    }
}
