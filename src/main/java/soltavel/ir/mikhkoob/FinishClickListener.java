/*
 * Closes the video screen by finishing its activity when the bound view is clicked.
 */
package soltavel.ir.mikhkoob;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final VideoActivity activity;

    FinishClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
