/*
 * On click, starts ListActivity from the home screen with the integer extra "type" set to 2 and
 * nothing else.
 */
package soltavel.ir.mikhkoob;

import android.content.Intent;
import android.view.View;

class OpenListClickListener implements View.OnClickListener {
    final HomeActivity activity;

    OpenListClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, ListActivity.class);
        intent.putExtra("type", 2);
        activity.startActivity(intent);
    }
}
