/*
 * Builds a plain-text ACTION_SEND intent holding App.lastVersionUrl and starts it from the
 * MainActivity it holds.
 */
package soltavel.ir.mikhkoob;

import android.content.Intent;
import android.view.View;

/**
 * Shares the app's link, App.lastVersionUrl, through a chooser of the apps that take plain text.
 */
class ShareClickListener implements View.OnClickListener {
    final MainActivity activity;

    ShareClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, App.lastVersionUrl);
        // createChooser makes the system picker appear on every share instead of reusing a
        // remembered default app.
        activity.startActivity(Intent.createChooser(intent, "اشتراک گذاری"));
    }
}
