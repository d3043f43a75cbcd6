package soltavel.ir.mikhkoob;

import android.content.Intent;
import android.view.View;

class OpenListClickListener3 implements View.OnClickListener {
    final HomeActivity activity;

    OpenListClickListener3(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, ListActivity.class);
        intent.putExtra("type", 1);
        activity.startActivity(intent);
    }
}
