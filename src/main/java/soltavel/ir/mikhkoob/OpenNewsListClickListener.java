/*
 * On click, opens ListActivity with the int extra "type" set to 1, starting it from the
 * HomeActivity given at construction.
 */
package soltavel.ir.mikhkoob;

import android.content.Intent;
import android.view.View;

class OpenNewsListClickListener implements View.OnClickListener {
    final HomeActivity activity;

    OpenNewsListClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, ListActivity.class);
        intent.putExtra("type", 1);
        activity.startActivity(intent);
    }
}
