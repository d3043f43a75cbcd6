/*
 * Shows news items in a RecyclerView as rows with a title, a rounded thumbnail and a rating bar.
 * Every position uses one view type built from item_list, and each bound row gets a
 * NewsItemClickListener that opens the matching detail screen for its item. The adapter keeps the
 * list reference it is given, so later changes to that list show only after the owner notifies it.
 */
package soltavel.ir.mikhkoob;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import soltavel.ir.mikhkoob.model.News;

import java.util.ArrayList;

public class RatedNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    private ArrayList<News> newsList;


    public RatedNewsAdapter(Context context, ArrayList<News> newsList) {
        this.context = context;
        this.newsList = newsList;

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so nothing is bound until data is supplied.
        return (newsList!=null && newsList.size()!=0) ?
                newsList.size() : 0;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        RatedNewsViewHolder ratedNewsViewHolder = (RatedNewsViewHolder) holder;

        final News news = newsList.get(position);
        ratedNewsViewHolder.titleText.setText(news.getTitle());

        // Image options with two transformations, the second rounding corners by 6
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                .centerCrop()
                .transforms(new com.bumptech.glide.load.Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners(6)});

        com.bumptech.glide.RequestBuilder<Drawable> thumbnail = com.bumptech.glide.Glide.with(context)
                .load(news.getImageUrl());

        // Applies center cropping and corner rounding of 6 to this request before the image is
        // loaded into the row.
        thumbnail.apply(options);
        thumbnail.into(ratedNewsViewHolder.newsImage);
        // The item's rate sets the stars shown in the row's rating bar.
        ratedNewsViewHolder.ratingBar.setRating(news.getRate());
        ratedNewsViewHolder.itemLayout.setOnClickListener(new NewsItemClickListener(this, news));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_list ,parent,false);
        return  new RatedNewsViewHolder(itemView);
    }

    /**
     * Caches the rating bar, title, clickable container and image views of one row, looked up once
     * per inflated view.
     */
    class RatedNewsViewHolder extends RecyclerView.ViewHolder{
        TextView titleText;
        AppCompatRatingBar ratingBar;
        LinearLayout itemLayout;
        ImageView newsImage;
        RatedNewsViewHolder(View itemView) {
            super(itemView);

            ratingBar = (AppCompatRatingBar) itemView.findViewById(R.id.rate);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            itemLayout = (LinearLayout)itemView.findViewById(R.id.lay_item);
            newsImage = (ImageView)itemView.findViewById(R.id.img_item);

        }
    }


}
