/*
 * Routes a tap on a news row to a detail screen, passing the News object as the "data" extra and a
 * type code as the "type" extra.
 */
package soltavel.ir.mikhkoob;

import android.content.Intent;
import android.view.View;

import soltavel.ir.mikhkoob.model.News;

class NewsClickListener implements View.OnClickListener {
    final NewsAdapter adapter;
    final News news;

    NewsClickListener(NewsAdapter adapter, News news) {
        this.adapter = adapter;
        this.news = news;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // type 1 is a text news item, everything else opens the video screen
        if (news.getType() == 1) {
            intent = new Intent(adapter.context, NewsActivity.class);
            intent.putExtra("type", 1);
        } else {
            intent = new Intent(adapter.context, VideoActivity.class);
            // The item's own type is forwarded so VideoActivity can read it back with
            // getInt("type") and pass it on when it loads comments.
            intent.putExtra("type", news.getType());
        }
        intent.putExtra("data", news);
        adapter.context.startActivity(intent);
    }
}
