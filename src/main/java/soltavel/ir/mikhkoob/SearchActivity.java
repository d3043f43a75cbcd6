/*
 * Search screen. A RecyclerView shows results through a NewsAdapter, and the options menu holds a
 * SearchView whose text events go to SearchQueryListener. Results come back through onNews, which
 * picks one of three Runnables and runs it on the UI thread. The package-private paging fields and
 * the static progress dialog are shared state for the helper classes built with this activity.
 */
package soltavel.ir.mikhkoob;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import soltavel.ir.mikhkoob.model.News;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

import org.json.JSONArray;

public class SearchActivity extends AppCompatActivity implements ApiClient.NewsListCallback {

    RecyclerView resultsList;
    NewsAdapter adapter;
    ApiClient api;
    /**
     * Paging and query state stays package-private so helper listeners and updaters can read and
     * change it. This file only sets the starting values.
     */
    int page = 1;
    int offset = 0;
    String query = "";
    boolean loading = false;
    private Tracker tracker;
    private String TAG = "Analytics Tag : ";
    SearchView searchView;
    /**
     * Static and replaced on each onCreate, so it always belongs to the most recent
     * SearchActivity.
     */
    static ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        App application = (App) getApplication();
        tracker = application.getTracker();

        progressDialog = new ProgressDialog(this);
        api = new ApiClient(this);
        // The adapter starts with a null list, so the screen stays empty until results arrive.
        adapter = new NewsAdapter(this, null, new SearchNoopCallback(this));
        resultsList = (RecyclerView) findViewById(R.id.recyclerview);
        resultsList.setLayoutManager(new LinearLayoutManager(this));

        resultsList.setAdapter(adapter);
    }

    @Override
    public void onNews(int code, ArrayList<News> items, JSONArray meta) {
        Runnable updater;
        // Negative codes report errors and a null list reports no results. An empty but non-null
        // list still goes to SearchResultUpdater.
        if (code < 0) {
            updater = new SearchErrorNotifier(this);
        } else if (items == null) {
            updater = new SearchEmptyNotifier(this);
        } else updater = new SearchResultUpdater(this, items);
        // onNews may arrive off the main thread. runOnUiThread moves the view update onto it, and
        // runs at once if already there.
        runOnUiThread(updater);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);

        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // Configure the search info and add any event listeners
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // setIconified(false) shows the search field expanded as soon as the menu is built.
        searchView.setIconified(false);
        searchView.setOnQueryTextListener(new SearchQueryListener(this));

        // Returning true is required for the inflated menu to be displayed.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.logWarning(TAG, "Setting screen name: " + SearchActivity.class.getName());
        tracker.setScreenName("Image~" + SearchActivity.class.getName());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
