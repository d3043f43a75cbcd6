/*
 * Click handler that closes the rules screen by finishing its activity.
 */
package soltavel.ir.mikhkoob;

import android.view.View;

class RulesCloseListener implements View.OnClickListener {
    final RulesActivity activity;

    RulesCloseListener(RulesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
