/*
 * Shows one paged list of news, videos, moments or tag search results, chosen by the type extra.
 * onCreate sends the first request with this activity as the callback. The answer arrives on an
 * OkHttp worker thread, and the matching callback picks an error, not-found or update Runnable and
 * posts it to the UI thread. Swipe-to-refresh and the back button are delegated to separate
 * listener classes.
 */
package soltavel.ir.mikhkoob;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import soltavel.ir.mikhkoob.model.News;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

import org.json.JSONArray;

public class ListActivity extends AppCompatActivity implements ApiClient.VideosCallback, ApiClient.NewsListCallback, ApiClient.MomentCallback {

    /**
     * Stays 1 only when there are no extras. With extras but no type key, getInt returns 0, so the
     * activity falls through to a search.
     */
    int type = 1;
    RecyclerView newsList;
    NewsAdapter adapter;
    ApiClient apiClient;
    String tag = "";
    int page = 1;
    int loadedCount = 0;
    SwipeRefreshLayout swipeRefresh;
    private Tracker tracker;

    @Override
    public void onVideos(int statusCode, ArrayList<News> news, JSONArray jsonArray) {
        // Callbacks come off the network thread, so views are touched only through runOnUiThread.
        // A negative status means failure; a null list means nothing was found.
        runOnUiThread(statusCode < 0 ? new ShowConnectionErrorToast(this) :
                news == null ? new ShowItemNotFoundToast(this) :
                        new NewsListUpdater(this, news));
    }

    @Override
    public void onNews(int statusCode, ArrayList<News> news, JSONArray jsonArray) {
        // Same three-way choice as onVideos, with the news-list Runnables.
        runOnUiThread(statusCode < 0 ? new ListErrorNotifier(this) :
                news == null ? new ListEmptyNotifier(this) :
                        new ListPageUpdater(this, news));
    }

    @Override
    public void onMoment(int statusCode, ArrayList<News> news, JSONArray jsonArray) {
        // Same three-way choice for the moments feed.
        runOnUiThread(statusCode < 0 ? new ShowServerErrorToast(this) :
                news == null ? new NotFoundToastRunnable(this) :
                        new ListResultUpdater(this, news));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        tracker = ((App) getApplication()).getTracker();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImageView btnBackHome = (ImageView) toolbar.findViewById(R.id.img_menu);
        btnBackHome.setOnClickListener(new ListBackClickListener(this));

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);

        Toast.makeText(this, "لطفا صبر کنید ...", Toast.LENGTH_SHORT).show();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            type = extras.getInt("type");
            tag = extras.getString("tag", "");
        }

        apiClient = new ApiClient(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        newsList = (RecyclerView) findViewById(R.id.rl_news);
        newsList.setLayoutManager(linearLayoutManager);

        // type 1, 2 and 3 load the news, videos and moments feeds. Any other value, including 0,
        // searches for tag and shows it as the toolbar title; page is still 1 here.
        if (this.type == 1) apiClient.loadNews(this.page, this);
        else if (this.type == 2) apiClient.loadVideos(this.page, this);
        else if (this.type == 3) apiClient.loadMoment(this.page, this);
        else {
            apiClient.search(this.tag, this.page, this);
            TextView tvTitle = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
            tvTitle.setText(this.tag);
        }

        swipeRefresh.setOnRefreshListener(new ListRefreshListener(this));

    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.logWarning("TAG", "Setting screen name: " + ListActivity.class.getName());
        // The screen-view hit is sent on every resume, not only on creation, so returning to the
        // list counts again.
        tracker.setScreenName("Image~" + ListActivity.class.getName());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

}
