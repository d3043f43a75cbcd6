/*
 * Shows comments on the video screen by attaching a new CommentAdapter to the comment list and
 * making the comments layout visible; it must run on the UI thread.
 */
package soltavel.ir.mikhkoob;

import android.view.View;

import java.util.ArrayList;

class ShowVideoListRunnable implements Runnable {
    final VideoActivity activity;
    final ArrayList comments;

    ShowVideoListRunnable(VideoActivity activity, ArrayList comments) {
        this.activity = activity;
        this.comments = comments;
    }

    @Override
    public void run() {
        activity.commentList.setAdapter(new CommentAdapter(comments, activity));
        activity.commentsLayout.setVisibility(View.VISIBLE);
    }
}
