/*
 * Click handler that opens the main activity's login dialog only while the current user's token is
 * the empty string; otherwise a click does nothing.
 */
package soltavel.ir.mikhkoob;

import android.view.View;

class LoginRequiredListener implements View.OnClickListener {
    final MainActivity owner;

    LoginRequiredListener(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (App.currentUser.getToken().equals("")) {
            owner.showLoginDialog(owner);
        }
    }
}
