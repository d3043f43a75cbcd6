/*
 * Shows one video news item. onCreate reads the News object and type from the intent extras, fills
 * the title, text, image and rating, and sends three requests through apiClient: item details,
 * tagged related news and comments. The three callback methods get those replies, choose an
 * error-toast or update Runnable by status code and post it with runOnUiThread. Taps on the image,
 * share, back and comment controls go to separate listener classes holding this activity.
 * showCommentDialog builds the comment dialog and keeps it in the static commentDialog so
 * ResponseRunnable can dismiss it after a successful submission.
 */
package soltavel.ir.mikhkoob;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import soltavel.ir.mikhkoob.model.Comment;
import soltavel.ir.mikhkoob.model.News;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

import org.json.JSONArray;

public class VideoActivity extends MainActivity
        implements ApiClient.NewsListCallback, ApiClient.CommentsCallback, ApiClient.NewsItemCallback {

    private TextView titleView;
    /**
     * Set in onCreate and replaced by showCommentDialog with a client built on the context passed
     * in.
     */
    ApiClient apiClient;
    /**
     * Static so ResponseRunnable can reach it; each showCommentDialog call replaces it.
     */
    static AlertDialog commentDialog;
    TextView descriptionView;
    RecyclerView videoList;
    private ImageView videoImage;
    News news;
    RecyclerView commentList;
    LinearLayout commentsLayout;
    private Button commentButton;
    private Tracker tracker;
    /**
     * Defaults to 2, but onCreate overwrites it from the "type" extra whenever extras exist;
     * getInt gives 0 when that key is absent.
     */
    int newsType = 2;
    RatedNewsAdapter relatedAdapter;
    private String TAG = "Analytics Tag : ";
    private AppCompatRatingBar ratingBar;

    @Override
    public void onItem(int statusCode, News result, JSONArray jsonArray) {
        Runnable w;
        // A negative status means the request failed and an error toast is posted; with zero or
        // above, a null item posts nothing.
        if (statusCode < 0) {
            w = new VideoErrorToastRunnable(this);
        } else {
            if (result == null)
                return;

            w = new SetVideoTitleRunnable(this, result);
        }
        runOnUiThread(w);
    }

    @Override
    public void onComments(int statusCode, ArrayList<Comment> result, JSONArray jsonArray) {
        // Unlike onItem and onNews, a null list with a non-negative status is still passed to
        // ShowVideoListRunnable.
        Runnable w = statusCode < 0 ? new ConnectionErrorToast(this) : new ShowVideoListRunnable(this, result);
        runOnUiThread(w);
    }

    @Override
    public void onNews(int statusCode, final ArrayList<News> result, JSONArray jsonArray) {
        Runnable w;
        // Same pattern as onItem: a negative status posts a server-error toast, a null list with a
        // valid status is dropped, and any other list goes to SetVideoAdapterRunnable.
        if (statusCode < 0) {
            w = new VideoServerErrorToastRunnable(this);
        } else {
            if (result == null) return;
            w = new SetVideoAdapterRunnable(this, result);
        }
        runOnUiThread(w);
    }

    public void showCommentDialog(final Context context) {

        apiClient = new ApiClient(context);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // context is cast to Activity to reach its layout inflater, so callers must pass an
        // Activity.
        View dialog_layout = ((Activity) context).getLayoutInflater().inflate(R.layout.comment_dialog, null);
        builder.setView(dialog_layout);

        final EditText commentText = (EditText) dialog_layout.findViewById(R.id.et_comment);
        final AppCompatRatingBar rate = (AppCompatRatingBar) dialog_layout.findViewById(R.id.rate);
        final Button submit = (Button) dialog_layout.findViewById(R.id.btn_submit);
        // The text field, submit button, rating bar and context are handed to
        // SubmitCommentClickListener together with this activity.
        submit.setOnClickListener(new SubmitCommentClickListener(this, commentText, submit, rate, context));
        // build the dialog and show
        commentDialog = builder.create();
        commentDialog.setCancelable(true);
        commentDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        commentDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        tracker = ((App) getApplication()).getTracker();

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        final ImageView back = (ImageView) toolbar.findViewById(R.id.img_back);
        back.setOnClickListener(new FinishClickListener(this));
        // The drawer, header label, avatar, menu icon and homeIsCurrent are inherited fields; they
        // are filled with this layout's views before bindListeners runs.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        View navigationHeader = navigationView.getHeaderView(0);
        accountLabel = (TextView) navigationHeader.findViewById(R.id.tv_profile);
        avatarView = (ImageView) navigationHeader.findViewById(R.id.img_profile);
        navigationView.setNavigationItemSelectedListener(this);
        iconView = (ImageView) toolbar.findViewById(R.id.img_menu);
        homeIsCurrent = false;

        final ImageView shareImage = (ImageView) toolbar.findViewById(R.id.img_share);
        videoImage = (ImageView) findViewById(R.id.img_video);
        descriptionView = (TextView) findViewById(R.id.tv_text);
        videoList = (RecyclerView) findViewById(R.id.rl_video);
        titleView = (TextView) findViewById(R.id.tv_title);
        commentButton = (Button) findViewById(R.id.btn_comment);
        ratingBar = (AppCompatRatingBar) findViewById(R.id.show_rate);

        // Extras are optional: with none, news stays null and newsType keeps its default of 2.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            news = extras.getParcelable("data");
            newsType = extras.getInt("type");
        }

        // Without a News object the screen has nothing to show, so it closes before any view is
        // filled or any request is sent.
        if (news == null) {
            finish();
            return;
        }

        shareImage.setOnClickListener(new ShareClickListener(this));
        commentsLayout = (LinearLayout) findViewById(R.id.lay_comments);
        commentList = (RecyclerView) findViewById(R.id.comment_list);
        commentList.setLayoutManager(new NonScrollingLayoutManager(this, this));

        descriptionView.setText(news.getText());
        // Glide loads the image asynchronously into the view, tied to this activity's lifecycle.
        com.bumptech.glide.Glide.with(this).load(news.getImageUrl()).into(videoImage);
        titleView.setText(news.getTitle());
        ratingBar.setRating(news.getRate());

        videoImage.setOnClickListener(new OpenPlayerClickListener(this));

        // All three requests call back on this activity, and each handler moves to the UI thread
        // by itself.
        apiClient = new ApiClient(this);
        // loadItem takes the id as a string and a fixed type of "2", while loadComments uses the
        // newsType read from the intent.
        apiClient.loadItem(news.getId() + "", "2", this);
        apiClient.loadTagNews(news.getId(), this);
        apiClient.loadComments(news.getId(), newsType, this);

        commentButton.setOnClickListener(new CommentClickListener(this));

        // Called last, after every view field above has been set.
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For analytics
        Logger.logWarning(TAG, "Setting screen name: " + VideoActivity.class.getName());
        // The screen name is this class's name with an Image~ prefix, sent as a screen-view hit on
        // every resume; tracker is set in onCreate.
        tracker.setScreenName("Image~" + VideoActivity.class.getName());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
