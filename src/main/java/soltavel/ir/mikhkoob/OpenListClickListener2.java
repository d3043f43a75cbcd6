package soltavel.ir.mikhkoob;

import android.content.Intent;
import android.view.View;

class OpenListClickListener2 implements View.OnClickListener {
    final HomeActivity activity;

    OpenListClickListener2(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, ListActivity.class);
        intent.putExtra("type", 2);
        activity.startActivity(intent);
    }
}
