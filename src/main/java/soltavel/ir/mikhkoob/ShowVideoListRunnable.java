package soltavel.ir.mikhkoob;

import android.view.View;

import java.util.ArrayList;

class ShowVideoListRunnable implements Runnable {
    final VideoActivity activity;
    final ArrayList videos;

    ShowVideoListRunnable(VideoActivity activity, ArrayList videos) {
        this.activity = activity;
        this.videos = videos;
    }

    @Override
    public void run() {
        // Swaps in a new comment adapter and then shows the layout; both touch views, so this must
        // run on the UI thread.
        activity.commentList.setAdapter(new CommentAdapter(videos, activity));
        activity.commentsLayout.setVisibility(View.VISIBLE);
    }
}
