/*
 * Click listener that opens RulesActivity on top of the splash screen; the splash activity stays
 * on the back stack.
 */
package soltavel.ir.mikhkoob;

import android.content.Intent;
import android.view.View;

class RulesClickListener implements View.OnClickListener {
    final SplashActivity activity;

    RulesClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Intent i = new Intent(activity,RulesActivity.class);
        activity.startActivity(i);
    }
}
