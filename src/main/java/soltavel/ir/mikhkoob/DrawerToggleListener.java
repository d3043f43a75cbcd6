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
        // All three calls pass Gravity.END; an open drawer is closed, a closed one opened.
        if (owner.drawerLayout.isDrawerOpen(Gravity.END)) {
            owner.drawerLayout.closeDrawer(Gravity.END);
        } else {
            owner.drawerLayout.openDrawer(Gravity.END);
        }
    }
}
