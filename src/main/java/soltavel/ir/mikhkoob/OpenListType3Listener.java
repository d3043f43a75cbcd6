/*
 * Click handler on the home screen that opens ListActivity with the integer extra "type" set to 3
 * and no other extras.
 */
package soltavel.ir.mikhkoob;

import android.content.Intent;
import android.view.View;

class OpenListType3Listener implements View.OnClickListener {
    final HomeActivity activity;

    OpenListType3Listener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ListActivity.class);
        intent.putExtra("type", 3);
        activity.startActivity(intent);
    }
}
