/*
 * On click, starts ListActivity from the HomeActivity it holds, with the int extra "type" set to
 * 2; OpenNewsListClickListener is identical except that it passes 1.
 */
package soltavel.ir.mikhkoob;

import android.content.Intent;
import android.view.View;

class OpenListType2Listener implements View.OnClickListener {
    final HomeActivity activity;

    OpenListType2Listener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, ListActivity.class);
        intent.putExtra("type", 2);
        activity.startActivity(intent);
    }
}
