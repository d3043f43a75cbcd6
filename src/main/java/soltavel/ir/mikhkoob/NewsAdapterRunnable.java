package soltavel.ir.mikhkoob;

import java.util.ArrayList;

class NewsAdapterRunnable implements Runnable {
    final NewsActivity activity;
    final ArrayList items;

    NewsAdapterRunnable(NewsActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void run() {
        // Each run replaces the adapter, so relatedAdapter stays the one relatedList shows.
        this.activity.relatedAdapter = new RatedNewsAdapter(this.activity, this.items);
        this.activity.relatedList.setAdapter(this.activity.relatedAdapter);
    }
}
