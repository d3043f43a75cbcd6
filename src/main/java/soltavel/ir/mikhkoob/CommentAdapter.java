/*
 * Shows a list of Comment models as RecyclerView rows inflated from comment_row, filling in
 * username, text and date and loading the avatar with Glide as a circle. The holder finds its four
 * views once, when the row is created, so binding only sets their content. The list is kept by
 * reference, so later changes to it show only after the adapter is notified.
 */
package soltavel.ir.mikhkoob;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import soltavel.ir.mikhkoob.model.Comment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {

	private Context context;
	private ArrayList<Comment> comments;

	public CommentAdapter(ArrayList<Comment> comments, Context context) {
		this.comments = comments;
		this.context = context;
	}

	private Comment getItem(int index) {
		return comments.get(index);
	}

	@Override
	public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
		// only for its layout params.
		View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.comment_row, parent, false);
		return new CommentViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(CommentViewHolder holder, int index) {
		final Comment model = getItem(index);

		holder.nameView.setText(model.getUsername());
		holder.contentView.setText(model.getText());
		holder.dateView.setText(model.getDate());
		// Glide is scoped to the adapter's context, not to the row view.
		RequestBuilder<Drawable> request = Glide.with(context).load(model.getImage());
		request.apply(RequestOptions.circleCropTransform());
		request.into(holder.avatarView);
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero rows rather than failing.
		return (comments == null) ? 0 : comments.size();
	}

	protected class CommentViewHolder extends RecyclerView.ViewHolder {
		private TextView nameView, contentView, dateView;
		private ImageView avatarView;

		public CommentViewHolder(View itemView) {
			super(itemView);
			nameView = (TextView) itemView.findViewById(R.id.name);
			contentView = (TextView) itemView.findViewById(R.id.content);
			avatarView = (ImageView) itemView.findViewById(R.id.avatar);
			dateView = (TextView) itemView.findViewById(R.id.date);
		}
	}
}
