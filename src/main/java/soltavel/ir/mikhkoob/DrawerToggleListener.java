package soltavel.ir.mikhkoob;

import android.view.Gravity;
import android.view.View;

class DrawerToggleListener implements View.OnClickListener {
    final MainActivity owner;

    DrawerToggleListener(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // All three calls pass Gravity.END; a runs when f returns true, and g runs otherwise.
        if (owner.drawerLayout.f(Gravity.END)) {
            owner.drawerLayout.a(Gravity.END);
        } else {
            owner.drawerLayout.g(Gravity.END);
        }
    }
}
