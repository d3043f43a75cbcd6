/*
 * Sets the video screen's description view to the item's getText value when run on the UI thread.
 */
package soltavel.ir.mikhkoob;

import soltavel.ir.mikhkoob.model.News;

class SetVideoTitleRunnable implements Runnable {
    final VideoActivity activity;
    final News news;

    SetVideoTitleRunnable(VideoActivity activity, News news) {
        this.activity = activity;
        this.news = news;
    }

    @Override
    public void run() {
        activity.descriptionView.setText(news.getText());
    }
}
