/*
 * Shows a single news item and requests its details, related tag news and comments in three
 * independent calls. All three replies arrive in any order on OkHttp threads and are applied
 * through Runnables on the UI thread. It also builds the comment dialog that CommentButtonListener
 * opens. Drawer, header and menu views are stored in fields inherited from MainActivity, and
 * bindListeners wires them at the end of onCreate.
 */
package soltavel.ir.mikhkoob;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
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
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class NewsActivity extends MainActivity implements ApiClient.NewsListCallback, ApiClient.CommentsCallback, ApiClient.NewsItemCallback {

    /**
     * Static, so the reference outlives this activity instance; it always holds the most recently
     * created comment dialog.
     */
    static AlertDialog commentDialog;
    private AppCompatRatingBar ratingBar;
    private ImageView newsImage;
    private TextView titleView;
    private Button commentButton;
    private Tracker tracker;

    int type = 1;
    News news;
    HtmlTextView bodyView;
    RecyclerView relatedList;
    LinearLayout commentsLayout;
    RecyclerView commentsList;
    RatedNewsAdapter relatedAdapter;
    private String TAG = "Analytics Tag : ";

    @Override
    public void onComments(int statusCode, ArrayList<Comment> comments, JSONArray jsonArray) {
        // Any non-negative status sets the adapter, even when comments is null, so
        // SetNewsAdapterRunnable receives the list as delivered.
        runOnUiThread(statusCode < 0 ? new NewsServerErrorRunnable(this) :
                new SetNewsAdapterRunnable(this,comments));
    }

    @Override
    public void onItem(int statusCode, News news, JSONArray jsonArray) {
        // A successful reply hands the item to NewsContentRunnable, which runs on the UI thread.
        runOnUiThread(statusCode < 0 ? new NewsErrorToastRunnable(this)
                : new NewsContentRunnable(this,news));
    }

    @Override
    public void onNews(int statusCode, ArrayList<News> news, JSONArray jsonArray) {
        // A successful but null related list is ignored silently, without a toast. Only negative
        // statuses reach the error Runnable.
        if (statusCode >= 0 && news == null) return;
        runOnUiThread(statusCode < 0 ? new NewsErrorToastAltRunnable(this) :
                new NewsAdapterRunnable(this,news));
    }

    public void showCommentDialog(final Context context) {
        // Replaces the inherited client with one built on the given context before the submit
        // listener is created.
        client = new ApiClient(context);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater li = ((Activity)context).getLayoutInflater();
        View dialogView = li.inflate(R.layout.comment_dialog, null);
        dialogBuilder.setView(dialogView);
        final EditText comment = (EditText) dialogView.findViewById(R.id.et_comment);
        AppCompatRatingBar rating = (AppCompatRatingBar) dialogView.findViewById(R.id.rate);
        Button btn = (Button) dialogView.findViewById(R.id.btn_submit);
        // The listener gets the text field, the button and the rating bar, so it reads their
        // values when submit is pressed.
        btn.setOnClickListener(new RatingSubmitClickListener(this, comment, btn, rating, context));
        commentDialog = dialogBuilder.create();
        commentDialog.setCancelable(true);
        // A transparent window background lets the layout's own drawing show instead of the
        // default dialog frame.
        commentDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        commentDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        tracker = ((App) getApplication()).getTracker();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImageView btnBack = (ImageView) toolbar.findViewById(R.id.img_back);
        btnBack.setOnClickListener(new CloseNewsClickListener(this));

        ImageView btnShare = (ImageView) toolbar.findViewById(R.id.img_share);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        View header = navigationView.getHeaderView(0);
        accountLabel = (TextView) header.findViewById(R.id.tv_profile);
        avatarView = (ImageView) header.findViewById(R.id.img_profile);

        navigationView.setNavigationItemSelectedListener(this);

        iconView = (ImageView) toolbar.findViewById(R.id.img_menu);

        this.homeIsCurrent = false;

        newsImage = (ImageView) findViewById(R.id.img_news);
        bodyView = (HtmlTextView) findViewById(R.id.html_text);
        titleView = (TextView) findViewById(R.id.tv_title);
        relatedList = (RecyclerView) findViewById(R.id.rl_news);
        commentButton = (Button) findViewById(R.id.btn_comment);
        ratingBar = (AppCompatRatingBar) findViewById(R.id.show_rate);

        // The item comes from the Parcelable extra data. type defaults to 1 with no extras, but
        // getInt gives 0 when extras lack the key.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            news = extras.getParcelable("data");
            type = extras.getInt("type");
        }
        // Without an item nothing below can run, since almost every later step reads news; the
        // activity closes before any request is sent.
        if (news == null) {
            finish();
            return;
        }

        btnShare.setOnClickListener(new ShareClickListener(this));

        commentsLayout = (LinearLayout) findViewById(R.id.lay_comments);
        commentsList = (RecyclerView) findViewById(R.id.comment_list);
        // Vertical scrolling is turned off for the comments list.
        LinearLayoutManager llm = new NonScrollLinearLayoutManager(this, this);
        commentsList.setLayoutManager(llm);

        // Images inside the HTML body are fetched over HTTP and compressed before they are shown.
        HtmlHttpImageGetter imageGetter = new HtmlHttpImageGetter(bodyView, null, true);
        imageGetter.enableCompressImage(true);
        bodyView.setHtml(news.getText(), imageGetter);

        com.bumptech.glide.Glide.with(this).load(news.getImageUrl()).into(newsImage);
        titleView.setText(news.getTitle());
        ratingBar.setRating(news.getRate());

        // The item is always requested with type "1", while the comments request uses the type
        // field; the three replies may arrive in any order.
        client.loadItem("" + news.getId(), "1", this);
        client.loadTagNews(news.getId(), this);
        client.loadComments(news.getId(), type, this);

        commentButton.setOnClickListener(new CommentButtonListener(this));

        // Runs last, after all views are bound and the requests are sent.
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.logWarning(TAG, "Setting screen name: " + NewsActivity.class.getName());
        // Like ListActivity, this reports a screen view on every resume, prefixed with "Image~".
        tracker.setScreenName("Image~" + NewsActivity.class.getName());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
