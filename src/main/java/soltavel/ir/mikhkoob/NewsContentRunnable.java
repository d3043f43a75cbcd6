package soltavel.ir.mikhkoob;

import soltavel.ir.mikhkoob.model.News;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;

class NewsContentRunnable implements Runnable {
    final NewsActivity activity;
    final News news;

    NewsContentRunnable(NewsActivity activity, News news) {
        this.activity = activity;
        this.news = news;
    }

    @Override
    public void run() {
        // Renders news.getText() as HTML; images it references are fetched over HTTP by
        // HtmlHttpImageGetter.
        this.activity.bodyView.setHtml(this.news.getText(), new HtmlHttpImageGetter(this.activity.bodyView, null, true));
    }
}
