/*
 * Opens the detail screen for a tapped RatedNewsAdapter item, passing the item as the "data" extra
 * and its type as "type".
 */
package soltavel.ir.mikhkoob;

import android.content.Intent;
import android.view.View;

import soltavel.ir.mikhkoob.model.News;

class NewsItemClickListener implements View.OnClickListener {
    final RatedNewsAdapter adapter;
    final News news;

    NewsItemClickListener(RatedNewsAdapter adapter, News news) {
        this.adapter = adapter;
        this.news = news;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        int type;
        // Type 1 opens NewsActivity; every other type, such as 2, opens VideoActivity with that
        // same type number.
        if (news.getType() == 1) {
            intent = new Intent(adapter.context, NewsActivity.class);
            type = 1;
        } else {
            intent = new Intent(adapter.context, VideoActivity.class);
            type = news.getType();
        }
        intent.putExtra("type", type);
        intent.putExtra("data", news);
        adapter.context.startActivity(intent);
    }
}
