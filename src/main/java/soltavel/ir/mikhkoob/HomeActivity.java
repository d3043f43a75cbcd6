/*
 * Home screen that shows four news lists, three banner sliders and a static banner, all built from
 * data handed over in the launching intent. onCreate binds the views, reads the 'data' JSON config
 * and the four parcelable News lists from the extras, wires every click listener and then calls
 * reportPendingPayment. populateContent is package-visible and turns the lists and config into
 * adapters and banners, then stops the pull-to-refresh spinner. onItem receives one fetched item
 * and opens the matching detail screen. The drawer, account views and client are inherited fields
 * that this class only assigns or uses.
 */
package soltavel.ir.mikhkoob;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import soltavel.ir.mikhkoob.model.News;

import co.ronash.pushe.Pushe;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ss.com.bannerslider.banners.Banner;
import ss.com.bannerslider.banners.RemoteBanner;
import ss.com.bannerslider.views.BannerSlider;

public class HomeActivity extends MainActivity implements ApiClient.NewsItemCallback {

    private ImageView videoButton;
    private ImageView newsButton;
    private ImageView category1Button;
    private ImageView category2Button;
    private ImageView category3Button;
    private ImageView category4Button;
    private TextView moreVideoText;
    private TextView moreNewsText;
    private RecyclerView videoRecycler;
    private RecyclerView newsRecycler;
    private RecyclerView topRecycler;
    private RecyclerView momentRecycler;
    private RatedNewsAdapter videoAdapter;
    private RatedNewsAdapter newsAdapter;
    private RatedNewsAdapter topAdapter;
    private RatedNewsAdapter momentAdapter;
    private TextView moreMomentText;
    /**
     * Parsed from the 'data' extra and read by populateContent for slider image URLs, the static
     * banner and the about, cancel and contact texts; if it is still null after the extras are
     * read, onCreate finishes the activity.
     */
    JSONObject homeConfig;
    private SwipeRefreshLayout swipeRefresh;
    private Tracker analyticsTracker;
    private ImageView bannerImage;
    BannerSlider bannerSlider1;
    BannerSlider bannerSlider2;
    BannerSlider bannerSlider3;
    private String TAG = "Analytics Tag : ";
    /**
     * Set by the first back press; a second press while it is still true leaves the screen, and
     * onBackPressed posts ClearLoadingFlagRunnable 2000 ms after setting it.
     */
    boolean backPressedOnce = false;

    /**
     * Taken straight from the intent extras and passed to the adapters as they are, so each may be
     * null if its extra was absent.
     */
    ArrayList<News> topItems;
    ArrayList<News> momentItems;
    ArrayList<News> newsItems;
    ArrayList<News> videoItems;

    // pendingPayment holds the operator and the phone number of a payment that is not yet reported
    private void reportPendingPayment() {
        // Slot 0 holds the operator and slot 1 the phone number; any operator other than mci or
        // mtn makes the whole method do nothing, and slot 0 must not be null or equals throws.
        String operator = App.pendingPayment[0];
        if (operator.equals("mci")){
            // Reports the event and logs the user with code 4, passing the stored phone number
            // from slot 1.
            App.trackEvent(this, "hpjnv", App.pendingPayment[1]);
            client.logUser("4","45","sabacell1", App.getDeviceName(), App.getDeviceId(this), App.pendingPayment[1]);

            List<String> appsList = Arrays.asList("ghandi1","ghandi2","ghandi3","ghandi4");
            if (appsList.contains("sabacell1")) {
                ApiClient apiClient = new ApiClient(HomeActivity.this);
                apiClient.trackInstall("", App.pendingPayment[1]);
            }

            // Both slots are cleared after reporting, so a later HomeActivity creation matches
            // neither branch and does not report the same payment again.
            App.pendingPayment[0] = "";
            App.pendingPayment[1] = "";

            Logger.logInfo("install", "mtn");
            // Topic changes need Pushe to be initialised; otherwise the method returns here, after
            // reporting and clearing have already happened.
            if (!Pushe.isPusheInitialized(this)) {
                return;
            }
            // Moves the device from the install topic to the mci payment topic.
            Pushe.unsubscribe(this, "install");
            Pushe.subscribe(this, "mci_payment");
        } else if (operator.equals("mtn")){
            // Same sequence as the mci branch, but with code 5, an extra statistics event and the
            // mtn payment topic.
            App.trackEvent(this, "xcvfu", App.pendingPayment[1]);
            client.logUser("5","45","sabacell1", App.getDeviceName(), App.getDeviceId(this), App.pendingPayment[1]);

            List<String> appsList = Arrays.asList("ghandi1","ghandi2","ghandi3","ghandi4");
            if (appsList.contains("sabacell1")) {
                ApiClient apiClient = new ApiClient(HomeActivity.this);
                apiClient.trackInstall("", App.pendingPayment[1]);
            }

            App.pendingPayment[0] = "";
            App.pendingPayment[1] = "";

            net.melsafen.amaroidsdk.AnalyticsManager.getInstance().sendEvent(this, Long.valueOf(3L), "statistics", null, "payment");
            if (!Pushe.isPusheInitialized(this)) {
                return;
            }
            Pushe.unsubscribe(this, "install");
            Pushe.subscribe(this, "mtn_payment");
        }
    }

    /**
     * Builds a fresh RatedNewsAdapter for each list on every call and attaches it, so calling it
     * again after the list fields change shows the new data.
     */
    final void populateContent() {
        newsAdapter = new RatedNewsAdapter(this, newsItems);
        newsRecycler.setAdapter(newsAdapter);

        videoAdapter = new RatedNewsAdapter(this, videoItems);
        videoRecycler.setAdapter(videoAdapter);

        momentAdapter = new RatedNewsAdapter(this, momentItems);
        momentRecycler.setAdapter(momentAdapter);

        topAdapter = new RatedNewsAdapter(this, topItems);
        topRecycler.setAdapter(topAdapter);
        topAdapter.notifyDataSetChanged();

        // All JSON reads share one try block, so the first missing key aborts the rest: a missing
        // slider_image_2_1, for example, leaves sliders 2 and 3, the static banner and all three
        // App texts unset.
        try {
            List<Banner> banners1 = new ArrayList<>();
            banners1.add(new RemoteBanner(homeConfig.getString("slider_image_1_1")));
            banners1.add(new RemoteBanner(homeConfig.getString("slider_image_1_2")));
            banners1.add(new RemoteBanner(homeConfig.getString("slider_image_1_3")));
            // FIT_XY stretches each remote image to fill the slider frame regardless of its aspect
            // ratio.
            for (int i= 0; i< banners1.size(); i++){
                banners1.get(i).setScaleType(ImageView.ScaleType.FIT_XY);
            }
            bannerSlider1.setBanners(banners1);

            List<Banner> banners2 = new ArrayList<>();
            banners2.add(new RemoteBanner(homeConfig.getString("slider_image_2_1")));
            banners2.add(new RemoteBanner(homeConfig.getString("slider_image_2_2")));
            for (int i= 0; i< banners2.size(); i++){
                banners2.get(i).setScaleType(ImageView.ScaleType.FIT_XY);
            }
            bannerSlider2.setBanners(banners2);

            List<Banner> banners3 = new ArrayList<>();
            banners3.add(new RemoteBanner(homeConfig.getString("slider_image_3_1")));
            banners3.add(new RemoteBanner(homeConfig.getString("slider_image_3_2")));
            for (int i= 0; i< banners3.size(); i++){
                banners3.get(i).setScaleType(ImageView.ScaleType.FIT_XY);
            }
            bannerSlider3.setBanners(banners3);

            // Glide loads the banner URL asynchronously; using the application context ties the
            // request to the application instead of this activity.
            com.bumptech.glide.Glide.with(getApplicationContext()).load(homeConfig.getString("banner_static")).into(bannerImage);

            // Kept in static App fields where other screens can read them.
            App.aboutText = homeConfig.getString("about_text");
            App.cancelText = homeConfig.getString("cancel_text");
            App.contactText = homeConfig.getString("contact_text");
        } catch (JSONException e) {
            Logger.logError("printStackTrace()",Logger.stackTraceOf(e));
        }
        // Runs even when parsing failed, so a pull-to-refresh spinner never stays on after
        // populateContent.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImageView img_share = (ImageView) toolbar.findViewById(R.id.img_share);
        ImageView img_search = (ImageView) toolbar.findViewById(R.id.img_search);
        // The tracker must be set here because onResume uses it on every return to the foreground.
        analyticsTracker = ((App) getApplication()).getTracker();

        // drawerLayout, accountLabel, avatarView and iconView are inherited fields and are
        // assigned here before bindListeners and updateAccountView run at the end of onCreate.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        View header = navigationView.getHeaderView(0);
        accountLabel = (TextView)header.findViewById(R.id.tv_profile);
        avatarView = (ImageView)header.findViewById(R.id.img_profile);
        // The activity itself is the navigation item listener, so it or its parent implements
        // NavigationView's item-selected listener.
        navigationView.setNavigationItemSelectedListener(this);

        iconView = (ImageView) toolbar.findViewById(R.id.img_menu);
        videoButton = (ImageView) findViewById(R.id.img_video);
        newsButton = (ImageView) findViewById(R.id.img_news);
        category1Button = (ImageView) findViewById(R.id.img_cat1);
        category2Button = (ImageView) findViewById(R.id.img_cat2);
        category3Button = (ImageView) findViewById(R.id.img_cat3);
        category4Button = (ImageView) findViewById(R.id.img_cat4);
        bannerSlider1 = (BannerSlider) findViewById(R.id.banner_slider1);
        bannerSlider2 = (BannerSlider) findViewById(R.id.banner_slider2);
        bannerSlider3 = (BannerSlider) findViewById(R.id.banner_slider3);
        bannerImage = (ImageView) findViewById(R.id.banner_img);
        moreNewsText = (TextView) findViewById(R.id.tv_more_news);
        moreVideoText = (TextView) findViewById(R.id.tv_more_video);
        moreMomentText = (TextView) findViewById(R.id.tv_more_moment);
        videoRecycler = (RecyclerView) findViewById(R.id.rl_video);
        newsRecycler = (RecyclerView) findViewById(R.id.rl_news);
        topRecycler = (RecyclerView) findViewById(R.id.rl_top);
        momentRecycler = (RecyclerView) findViewById(R.id.rl_moment);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);

        // The launcher supplies 'data' as a JSON string and four parcelable News lists under news,
        // video, top and moment; IntroActivity forwards its own extras unchanged.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            try {
                // Malformed JSON is logged and leaves homeConfig null, which triggers the finish
                // below.
                homeConfig = new JSONObject(extras.getString("data"));
            } catch (JSONException e) {
                Logger.logError("printStackTrace()",Logger.stackTraceOf(e));
            }
            newsItems = extras.getParcelableArrayList("news");
            videoItems = extras.getParcelableArrayList("video");
            topItems = extras.getParcelableArrayList("top");
            momentItems = extras.getParcelableArrayList("moment");
        }
        // finish only schedules closing; the rest of onCreate still runs, so listeners are
        // attached and the pending payment is still reported.
        if (homeConfig == null){
            finish();
        }

        img_share.setOnClickListener(
                new ShareClickListener(this)
        );
        img_search.setOnClickListener(
                new OpenSearchClickListener(this)
        );
        videoButton.setOnClickListener(
                new OpenListClickListener(this)
        );
        moreVideoText.setOnClickListener(
                new OpenListType2Listener(this)
        );
        newsButton.setOnClickListener(
                new OpenNewsListClickListener(this)
        );
        moreNewsText.setOnClickListener(
                new OpenListType1Listener(this)
        );
        moreMomentText.setOnClickListener(
                new OpenListType3Listener(this)
        );
        category1Button.setOnClickListener(
                new OpenSportsListener(this)
        );
        category2Button.setOnClickListener(
                new OpenSecondSportsListener(this)
        );
        category3Button.setOnClickListener(
                new HomeFirstListListener(this)
        );
        category4Button.setOnClickListener(
                new HomeSecondListListener(this)
        );
        // onCreate runs on the UI thread, so runOnUiThread executes HomeRefreshRunnable
        // immediately, before the slider and banner listeners below are set.
        runOnUiThread(
                new HomeRefreshRunnable(this)
        );
        bannerSlider1.setOnBannerClickListener(
                new HomeSlider1ClickListener(this)
        );
        bannerSlider2.setOnBannerClickListener(
                new HomeSlider2ClickListener(this)
        );
        bannerSlider3.setOnBannerClickListener(
                new HomeSlider3ClickListener(this)
        );
        bannerImage.setOnClickListener(
                new HomeBannerClickListener(this)
        );
        updateAccountView();
        swipeRefresh.setOnRefreshListener(
                new HomeRefreshListener(this)
        );

        // reportPendingPayment runs last, after every view and listener is in place.
        bindListeners();
        reportPendingPayment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.logWarning(TAG, "Setting screen name: " + HomeActivity.class.getName());
        // Sends a screen-view hit each time the screen returns to the foreground, not only on
        // first creation.
        analyticsTracker.setScreenName("Image~" + HomeActivity.class.getName());
        analyticsTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onBackPressed()
    {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // An open end-side drawer is closed first, without touching the double-press flag.
        if(drawerLayout.isDrawerOpen(Gravity.END)){
            drawerLayout.closeDrawer(Gravity.END);
            return;
        }

        // A second press inside the window falls through to normal back handling and leaves the
        // screen.
        if (backPressedOnce) {
            super.onBackPressed();
            return;
        }

        // First press: set the flag, show a hint toast asking for a second press, and post
        // ClearLoadingFlagRunnable to this thread's Handler 2000 ms later.
        this.backPressedOnce = true;
        Toast.makeText(this, "برای برگشت دوبار کلیک کنید", Toast.LENGTH_SHORT).show();

        new Handler().postDelayed(new ClearLoadingFlagRunnable(this), 2000);
    }



    @Override
    public void onItem(int result, News item, JSONArray data) {
        Intent intent;
        int pageType;
        // Type 1 opens NewsActivity, type 2 and every other value open VideoActivity; for example
        // type 5 is sent with page type 3.
        if (item.getType() == 1){
            pageType = 1;
            intent = new Intent(HomeActivity.this, NewsActivity.class);
        } else if (item.getType() == 2){
            pageType = 2;
            intent = new Intent(HomeActivity.this, VideoActivity.class);
        } else {
            pageType = 3;
            intent = new Intent(HomeActivity.this, VideoActivity.class);
        }
        // The page type and the parcelable item travel as the 'type' and 'data' extras.
        intent.putExtra("type", pageType);
        intent.putExtra("data", item);
        startActivity(intent);
    }
}
