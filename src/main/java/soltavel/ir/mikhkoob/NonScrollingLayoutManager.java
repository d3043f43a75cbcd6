/*
 * A vertical LinearLayoutManager for the video screen that always refuses vertical scrolling, so
 * the list itself never scrolls.
 */
package soltavel.ir.mikhkoob;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

class NonScrollingLayoutManager extends LinearLayoutManager {
    final VideoActivity activity;

    NonScrollingLayoutManager(VideoActivity videoActivity, Context context) {
        super(context);
        activity = videoActivity;
    }
    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
