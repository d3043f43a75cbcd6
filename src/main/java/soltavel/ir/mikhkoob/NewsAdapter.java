/*
 * Feeds a RecyclerView with news rows plus one "more" row at moreItemPosition. getItemViewType
 * marks that single position as type 2, onCreateViewHolder builds a MoreViewHolder for it, and
 * every other position becomes a NewsViewHolder bound from newsList. News rows get a
 * NewsClickListener for their item; the more row gets a WaitingClickListener. appendNews removes
 * the list entry at that index, so newsList must hold a placeholder entry there.
 */
package soltavel.ir.mikhkoob;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import soltavel.ir.mikhkoob.model.News;

import java.util.ArrayList;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    private ArrayList<News> newsList;
    OnMoreClickListener itemListener;
    /**
     * Index of the more row, 20 until setMoreItemPosition changes it; both view-type choice and
     * appendNews read it.
     */
    public int moreItemPosition = 20;


    public NewsAdapter( Context context, ArrayList<News> newsList, OnMoreClickListener itemListener) {
        this.context = context;
        this.newsList = newsList;
        this.itemListener = itemListener;
    }

    public void setMoreItemPosition(int moreItemPosition) {
        this.moreItemPosition = moreItemPosition;
    }

    /**
     * Removes the entry at moreItemPosition, appends the new items at the list's end, and reports
     * the insert as starting at moreItemPosition. Example: 21 entries with the more row at 20 drop
     * to 20, and adding 10 gives 30, reported as 20 to 29. An index past the end throws
     * IndexOutOfBoundsException, and moreItemPosition is not moved here.
     */
    public void appendNews(ArrayList<News> news) {
        newsList.remove(moreItemPosition);
        notifyItemRemoved(moreItemPosition);
        newsList.addAll(news);
        notifyItemRangeInserted(moreItemPosition, news.size());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before data arrives.
        return (newsList!=null && newsList.size()!=0) ?
                newsList.size() : 0;
    }

    // View type 2 is the "more" row, 1 is a regular news item.
    @Override
    public int getItemViewType(int position) {
        if(position == moreItemPosition){
            return 2;
        }else{
            return 1;
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // The more row only enables its text and attaches a fresh WaitingClickListener; it reads
        // nothing from newsList.
        if (holder.getItemViewType() == 2) {
            final MoreViewHolder moreHolder = (MoreViewHolder) holder;
            moreHolder.moreText.setEnabled(true);
            moreHolder.moreText.setOnClickListener(new WaitingClickListener(this, moreHolder));
            return;
        }
        NewsViewHolder newsHolder = (NewsViewHolder) holder;
        final News news = newsList.get(position);
        newsHolder.titleText.setText(news.getTitle());
        // The date field is always cleared rather than filled from the item.
        newsHolder.dateText.setText("");
        com.bumptech.glide.Glide.with(context).load(news.getImageUrl())
                .into(newsHolder.newsImage);
        newsHolder.itemLayout.setOnClickListener(new NewsClickListener(this, news));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The vertical item layout is inflated for every view type; type 2 inflates layout_more
        // for its own holder.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_list_vertical ,parent,false);
        switch (viewType) {

            case 1:
                return new NewsViewHolder(itemView);
            case 2:
                View loadingView = LayoutInflater.from(context).inflate(R.layout.layout_more ,parent,false);
                return new MoreViewHolder(loadingView);

            // Any other view type falls back to a regular news row.
            default:
                return new NewsViewHolder(itemView);
        }


    }



    /**
     * Caches the title, date, image and clickable container views of one news row.
     */
    class NewsViewHolder extends RecyclerView.ViewHolder{
        TextView titleText;
        TextView dateText;
        ImageView newsImage;
        LinearLayout itemLayout;
        NewsViewHolder(View itemView) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            dateText = (TextView) itemView.findViewById(R.id.tv_date);
            itemLayout = (LinearLayout)itemView.findViewById(R.id.lay_item);
            newsImage = (ImageView)itemView.findViewById(R.id.img_item);

        }
    }

    /**
     * Callback for more-row clicks, held by the adapter as itemListener.
     */
    public interface OnMoreClickListener {
        void onMoreClick(int position);
    }

    class MoreViewHolder extends RecyclerView.ViewHolder {
        TextView moreText;
        MoreViewHolder(View itemView) {
            super(itemView);
            moreText = (TextView) itemView.findViewById(R.id.tv_more);
        }
    }
}
