package soltavel.ir.mikhkoob;

import android.view.View;
import android.widget.Toast;

import soltavel.ir.mikhkoob.NewsAdapter.MoreViewHolder;

class WaitingClickListener implements View.OnClickListener {
    final NewsAdapter adapter;
    final MoreViewHolder holder;

    WaitingClickListener(NewsAdapter adapter, MoreViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(adapter.context, "لطفا صبر کنید ...", Toast.LENGTH_SHORT).show();
        // Disabled before onMoreClick so repeated taps don't request the same items again while
        // they load.
        holder.moreText.setEnabled(false);
        adapter.itemListener.onMoreClick(adapter.moreItemPosition);
    }
}
