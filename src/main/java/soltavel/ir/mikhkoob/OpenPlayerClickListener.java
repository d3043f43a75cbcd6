/*
 * On click, starts PlayerActivity with the current item's URL in the "video" extra; activity.news
 * must already be set before a click arrives.
 */
package soltavel.ir.mikhkoob;

import android.content.Intent;
import android.view.View;

class OpenPlayerClickListener implements View.OnClickListener {
    final VideoActivity activity;

    OpenPlayerClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, PlayerActivity.class);
        intent.putExtra("video", activity.news.getUrl());
        activity.startActivity(intent);
    }
}
