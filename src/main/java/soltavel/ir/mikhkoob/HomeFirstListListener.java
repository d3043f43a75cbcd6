/*
 * Click handler that opens ListActivity from HomeActivity with extra "type" set to 0 and extra
 * "tag" set to a fixed Persian string, ignoring the clicked view.
 */
package soltavel.ir.mikhkoob;

import android.content.Intent;
import android.view.View;

class HomeFirstListListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeFirstListListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, ListActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("tag", "ورزش زمستانی");
        this.activity.startActivity(intent);
    }
}
