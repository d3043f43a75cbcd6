/*
 * On the UI thread, builds a RatedNewsAdapter over the given related videos, stores it on the
 * video activity and attaches it to the list.
 */
package soltavel.ir.mikhkoob;

import java.util.ArrayList;

class SetVideoAdapterRunnable implements Runnable {
    final VideoActivity activity;
    final ArrayList videos;

    SetVideoAdapterRunnable(VideoActivity activity, ArrayList videos) {
        this.activity = activity;
        this.videos = videos;
    }

    @Override
    public void run() {
        activity.relatedAdapter = new RatedNewsAdapter(activity, videos);
        activity.videoList.setAdapter(activity.relatedAdapter);
    }
}
