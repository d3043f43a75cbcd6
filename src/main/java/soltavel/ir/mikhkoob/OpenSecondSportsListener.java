/*
 * Opens ListActivity from the home screen with "type" 0 plus a fixed "tag" string extra, different
 * from the one OpenSportsListener sends.
 */
package soltavel.ir.mikhkoob;

import android.content.Intent;
import android.view.View;

class OpenSecondSportsListener implements View.OnClickListener {
    final HomeActivity activity;

    OpenSecondSportsListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ListActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("tag", "ورزش زمینی");
        activity.startActivity(intent);
    }
}
