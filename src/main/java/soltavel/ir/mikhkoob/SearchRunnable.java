/*
 * Background search job that resets the activity's offset to 0 and page to 1, stores the query,
 * and requests that first page with the activity as receiver.
 */
package soltavel.ir.mikhkoob;

class SearchRunnable implements Runnable {
    final SearchQueryListener outer;
    final String query;

    SearchRunnable(SearchQueryListener outer, String query) {
        this.outer = outer;
        this.query = query;
    }

    @Override
    public void run() {
        outer.activity.offset = 0;
        outer.activity.page = 1;
        outer.activity.query = query;
        outer.activity.api.search(outer.activity.query, outer.activity.page, outer.activity);
    }
}
