/*
 * Dialog button handler that opens its fixed url with an ACTION_VIEW intent and then dismisses the
 * dialog.
 */
package soltavel.ir.mikhkoob;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenUrlClickListener implements DialogInterface.OnClickListener {

    final SplashActivity activity;
    final String url;

    OpenUrlClickListener(final SplashActivity activity, final String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        // The url is parsed on each click, not when the listener is built.
        browserIntent.setData(Uri.parse(this.url));
        this.activity.startActivity(browserIntent);
        dialog.dismiss();
    }
}
