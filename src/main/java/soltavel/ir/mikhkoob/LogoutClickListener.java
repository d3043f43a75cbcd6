/*
 * Click handler that dismisses the main activity's shared static dialog, then opens the signup
 * dialog with the context stored at construction.
 */
package soltavel.ir.mikhkoob;

import android.content.Context;
import android.view.View;

class LogoutClickListener implements View.OnClickListener {
    final MainActivity owner;
    final Context context;

    LogoutClickListener(MainActivity owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        MainActivity.dialog.dismiss();
        owner.showSignupDialog(context);
    }
}
