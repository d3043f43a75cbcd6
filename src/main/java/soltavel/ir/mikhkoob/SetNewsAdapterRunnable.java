/*
 * Runnable that fills NewsActivity's comment list with a CommentAdapter over the given list and
 * then shows the comments section. It touches views, so it has to run on the UI thread.
 */
package soltavel.ir.mikhkoob;

import android.view.View;

import java.util.ArrayList;

class SetNewsAdapterRunnable implements Runnable {

    final NewsActivity activity;
    final ArrayList list;

    SetNewsAdapterRunnable(final NewsActivity activity, final ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        this.activity.commentsList.setAdapter(new CommentAdapter(this.list, this.activity));
        this.activity.commentsLayout.setVisibility(View.VISIBLE);
    }
}
