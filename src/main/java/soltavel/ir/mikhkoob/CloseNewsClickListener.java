/*
 * Click handler that closes the owning NewsActivity by finishing it whenever its view is tapped.
 */
package soltavel.ir.mikhkoob;

import android.view.View;

class CloseNewsClickListener implements View.OnClickListener {

    final NewsActivity activity;

    CloseNewsClickListener(NewsActivity newsActivity){
        activity = newsActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
