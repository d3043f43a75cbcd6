/*
 * On click, opens SearchActivity from the home screen with a plain intent that carries no extras.
 */
package soltavel.ir.mikhkoob;

import android.content.Intent;
import android.view.View;

class OpenSearchClickListener implements View.OnClickListener {
    final HomeActivity activity;

    OpenSearchClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, SearchActivity.class);
        activity.startActivity(intent);
    }
}
