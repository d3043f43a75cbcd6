/*
 * Click handler that closes the profile screen by finishing its activity, returning to the screen
 * beneath.
 */
package soltavel.ir.mikhkoob;

import android.view.View;

class FinishProfileClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    FinishProfileClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
