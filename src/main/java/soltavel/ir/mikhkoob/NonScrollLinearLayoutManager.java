/*
 * A LinearLayoutManager that refuses vertical scrolling, so the RecyclerView using it never
 * scrolls vertically; the stored activity is not used here.
 */
package soltavel.ir.mikhkoob;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

class NonScrollLinearLayoutManager extends LinearLayoutManager {
    final NewsActivity activity;
    NonScrollLinearLayoutManager(NewsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }
    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
