/*
 * Robolectric tests that reach HomeActivity through SplashActivity.navigateAfterLoad against
 * StubServer and check the screen against the index JSON fetched from the same stub endpoint. They
 * also check which intents, toasts, dialogs, tracked events and server records the screen's clicks
 * produce. Every test starts with openHome. index, next and frames are shared helpers: index gives
 * expected values, next reads started activities from the application shadow, and frames pumps the
 * main looper while drawing so the drawer finishes sliding. The @After hook resets
 * App.pendingPayment and the two payment topics, because both are static state that outlives one
 * test.
 */
package soltavel.ir.mikhkoob;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import co.ronash.pushe.Pushe;

import ir.dorravo.sdk.Metrix;

import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.AppHost.until;

/** Home, its pending payment report, its drawer and share: Home as the version check opens it. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Order matters: the tests index this array by position, so img_cat1..4 and nav_cat1..4 must
     * map to entries 0..3 in this order.
     */
    static final String[] TAGS = {"ورزش هوایی", "ورزش زمینی", "ورزش زمستانی", "ورزش آبی"};

    @After
    public void clear() {
        // Empty strings in both slots mean no pending payment, so a later openHome reports
        // nothing.
        App.pendingPayment[0] = "";
        App.pendingPayment[1] = "";
        // Topic names are a pendingPayment[0] value plus "_payment", as the payment test asserts
        // for each case.
        Pushe.unsubscribe(RuntimeEnvironment.getApplication(), "mci_payment");
        Pushe.unsubscribe(RuntimeEnvironment.getApplication(), "mtn_payment");
    }

    /** Opens Home the way the app does: the splash's version check loads the index and starts it. */
    static HomeActivity openHome() throws Exception {
        // The stub server must be running before the splash starts, because the version check that
        // leads to Home requests it.
        StubServer.start();
        SplashActivity splash = (SplashActivity) AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        // Calling navigateAfterLoad directly runs the version check with App.getCellphone() as the
        // phone. until then blocks until AppHost.current is the HomeActivity it started.
        splash.navigateAfterLoad(HomeActivity.class, App.getCellphone());
        until(() -> AppHost.current instanceof HomeActivity);
        // Lets 300 ms of queued looper work run, so callers can read list rows and sliders through
        // getChildAt right away.
        AppHost.settle(300);
        return (HomeActivity) AppHost.current;
    }

    /**
     * Expected values are read from the same server the screen loads, not hard-coded. The body is
     * decoded as UTF-8 because titles and texts are non-ASCII.
     */
    static JSONObject index() throws Exception {
        return new JSONObject(new String(new URL("http://server.example/app/api/getIndex/").openStream().readAllBytes(), "UTF-8"));
    }

    static Intent next() {
        // Removes and returns the earliest intent not yet read from the application shadow, so
        // each call consumes one start. It returns null when nothing was started, which the drawer
        // test relies on.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the looper while drawing the screen, so the drawer's slide moves on. */
    static void frames(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // The bitmap is sized to the laid-out decor view; a window with zero width or height would
        // make createBitmap throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // 20 steps of 50 ms advance one second of virtual time, drawing after each step so the
        // drawer's slide animation keeps moving.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            root.draw(canvas);
        }
    }

    @Test
    public void homeShowsTheIndexAndOpensItsLinks() throws Exception {
        HomeActivity home = openHome();
        JSONObject index = index();
        // lists and keys are parallel. Each list's adapter count must equal the length of its JSON
        // array, and its first row's title must equal that array's first title.
        int[] lists = {R.id.rl_news, R.id.rl_video, R.id.rl_top, R.id.rl_moment};
        String[] keys = {"news", "video", "top", "moment"};
        for (int i = 0; i < lists.length; i++) {
            RecyclerView list = home.findViewById(lists[i]);
            // keys[i] is the failure message, naming which of the four lists disagreed.
            assertEquals(keys[i], index.getJSONArray(keys[i]).length(), list.getAdapter().getItemCount());
            assertEquals(index.getJSONArray(keys[i]).getJSONObject(0).getString("title"),
                    ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        }
        assertEquals(3, home.bannerSlider1.getChildCount());
        // Child n of a slider maps to key suffix n+1. For example, child 1 of bannerSlider1 must
        // open slider_url_1_2, and child 0 of bannerSlider2 must open slider_url_2_1.
        home.bannerSlider1.getChildAt(1).performClick();
        assertEquals(index.getString("slider_url_1_2"), next().getDataString());
        home.bannerSlider2.getChildAt(0).performClick();
        assertEquals(index.getString("slider_url_2_1"), next().getDataString());
        home.bannerSlider3.getChildAt(1).performClick();
        assertEquals(index.getString("slider_url_3_2"), next().getDataString());
        home.findViewById(R.id.banner_img).performClick();
        assertEquals(index.getString("banner_static_url"), next().getDataString());

        // Nine views are paired with the expected list type: video views give 2, news views 1, the
        // moment link 3, and the four category images 0.
        int[] links = {R.id.img_video, R.id.tv_more_video, R.id.img_news, R.id.tv_more_news, R.id.tv_more_moment,
                R.id.img_cat1, R.id.img_cat2, R.id.img_cat3, R.id.img_cat4};
        int[] types = {2, 2, 1, 1, 3, 0, 0, 0, 0};
        for (int i = 0; i < links.length; i++) {
            home.findViewById(links[i]).performClick();
            Intent list = next();
            assertEquals(ListActivity.class.getName(), list.getComponent().getClassName());
            assertEquals(types[i], list.getIntExtra("type", -1));
            // The first five views carry no tag. At i = 5..8 the category images map to TAGS[i-5];
            // for example, img_cat3 at i = 7 expects TAGS[2].
            assertEquals(i < 5 ? null : TAGS[i - 5], list.getStringExtra("tag"));
        }
        home.findViewById(R.id.img_search).performClick();
        assertEquals(SearchActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void pullToRefreshReloadsTheIndex() throws Exception {
        HomeActivity home = openHome();
        RecyclerView news = home.findViewById(R.id.rl_news);
        RecyclerView.Adapter before = news.getAdapter();
        SwipeRefreshLayout swipe = home.findViewById(R.id.swiperefresh);
        // setRefreshing does not call the listener, so the listener Home registered is read from
        // the private mListener field and invoked by hand.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Turning the spinner on first means the final assertFalse proves Home turned it off after
        // reloading.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Waits for a new adapter instance. Home swaps the adapter on reload, so assertNotSame
        // would fail if it only updated the old one.
        until(() -> news.getAdapter() != before);

        assertNotSame(before, news.getAdapter());
        assertEquals(index().getJSONArray("news").length(), news.getAdapter().getItemCount());
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void menuIconTogglesTheDrawerAndBackTwiceLeaves() throws Exception {
        HomeActivity home = openHome();
        DrawerLayout drawer = home.drawerLayout;
        // iconView toggles the drawer on the END side. isDrawerOpen only changes once the slide
        // ends, hence frames after every click.
        home.iconView.performClick();
        frames(home);
        assertTrue(drawer.isDrawerOpen(Gravity.END));
        home.iconView.performClick();
        frames(home);
        assertFalse(drawer.isDrawerOpen(Gravity.END));

        home.iconView.performClick();
        frames(home);
        // With the drawer open, back only closes it and shows no toast, so the double-back count
        // has not started.
        home.onBackPressed();
        frames(home);
        assertFalse(drawer.isDrawerOpen(Gravity.END));
        assertNull(ShadowToast.getTextOfLatestToast());

        // The first back with the drawer closed only warns with a toast.
        home.onBackPressed();
        assertEquals("برای برگشت دوبار کلیک کنید", ShadowToast.getTextOfLatestToast());
        // 2100 ms is longer than the double-back window, as the next assert shows: that back only
        // warns again. The one after it, inside the window, finishes Home.
        AppHost.settle(2100);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void pendingPaymentIsReportedOnceWhenHomeOpens() throws Exception {
        // Each case holds the pendingPayment[0] value, the phone, the expected user-log type, and
        // the expected Metrix slug.
        String[][] cases = {{"mci", "09121110001", "4", "hpjnv"}, {"mtn", "09351110002", "5", "xcvfu"}};
        // Baseline count of server events whose param contains "payment", taken before any Home
        // opens.
        long payments = payments();
        for (String[] c : cases) {
            App.pendingPayment[0] = c[0];
            App.pendingPayment[1] = c[1];
            openHome();
            // Home empties both slots once it has reported, which is what makes the report happen
            // once.
            assertEquals("", App.pendingPayment[0] + App.pendingPayment[1]);
            List<Metrix.Event> tracked = Metrix.getInstance().getEvents();
            assertEquals(c[3], tracked.get(tracked.size() - 1).slug);
            assertEquals(c[1], tracked.get(tracked.size() - 1).attributes.get("phone"));
            assertTrue(Pushe.getSubscribedTopics().contains(c[0] + "_payment"));
            assertFalse(Pushe.getSubscribedTopics().contains("install"));
            until(() -> logType(c[1]) != null && payments() > payments - (c[0].equals("mci") ? 1 : 0));
            assertEquals(c[2], logType(c[1]));
        }
        assertEquals(payments + 1, payments());
        int tracked = Metrix.getInstance().getEvents().size();
        // Reopening Home with both slots empty must track no new Metrix event.
        openHome();
        assertEquals(tracked, Metrix.getInstance().getEvents().size());
    }

    static String logType(String phone) {
        // Returns the type of any user log for that phone, or null until one is stored. findAny is
        // enough because each case uses a different phone.
        return StubServer.userLogs().stream().filter(l -> phone.equals(l.get("phone"))).map(l -> l.get("type")).findAny().orElse(null);
    }

    static long payments() {
        // Counts every stored server event whose param contains "payment", whatever the phone.
        return StubServer.events().stream().filter(e -> e.get("param").contains("payment")).count();
    }

    @Test
    public void drawerItemsOpenListsDialogsAndTheProfile() throws Exception {
        HomeActivity home = openHome();
        JSONObject index = index();
        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        home.iconView.performClick();
        frames(home);
        assertTrue(home.drawerLayout.isDrawerOpen(Gravity.END));
        // The home item only closes the drawer and starts no activity.
        menu.performIdentifierAction(R.id.nav_home, 0);
        assertNull(next());
        frames(home);
        assertFalse(home.drawerLayout.isDrawerOpen(Gravity.END));

        int[] cats = {R.id.nav_cat1, R.id.nav_cat2, R.id.nav_cat3, R.id.nav_cat4};
        for (int i = 0; i < cats.length; i++) {
            menu.performIdentifierAction(cats[i], 0);
            Intent list = next();
            assertEquals(ListActivity.class.getName(), list.getComponent().getClassName());
            assertEquals(0, list.getIntExtra("type", -1));
            assertEquals(TAGS[i], list.getStringExtra("tag"));
        }

        menu.performIdentifierAction(R.id.nav_profile, 0);
        // With no user loaded, profile shows a login toast and starts nothing.
        assertEquals("لطفا ابتدا وارد شوید", ShadowToast.getTextOfLatestToast());
        assertNull(next());
        // org.json accepts the unquoted keys and values here. updateAccountView must run after
        // loadUserInfo for the profile item to see the user.
        App.loadUserInfo(new JSONObject("{id:1,username:demo,phone:'09121234567',image:'',token:t}"));
        home.updateAccountView();
        menu.performIdentifierAction(R.id.nav_profile, 0);
        assertEquals(ProfileActivity.class.getName(), next().getComponent().getClassName());

        int[] dialogs = {R.id.nav_contact, R.id.nav_about, R.id.nav_cancel};
        String[] texts = {index.getString("contact_text"), index.getString("about_text"), index.getString("cancel_text")};
        // Each item opens a dialog whose android.R.id.message shows the matching index text. It is
        // dismissed before the next item opens its own dialog.
        for (int i = 0; i < dialogs.length; i++) {
            menu.performIdentifierAction(dialogs[i], 0);
            android.app.Dialog shown = AppHost.dialog();
            assertEquals(texts[i], ((TextView) shown.findViewById(android.R.id.message)).getText().toString());
            shown.dismiss();
        }

        // Exit empties currentUser's username and resets the account label to the login text.
        menu.performIdentifierAction(R.id.nav_exit, 0);
        assertEquals("از حساب کاربری خارج شدید", ShadowToast.getTextOfLatestToast());
        assertEquals("", App.currentUser.getUsername());
        assertEquals("ورود | ثبت نام", home.accountLabel.getText().toString());
    }

    @Test
    public void shareIconsOfferTheAppLink() throws Exception {
        HomeActivity home = openHome();
        String link = index().getString("last_version_url");
        // Home's share icon fires a chooser wrapping ACTION_SEND whose text is last_version_url.
        home.findViewById(R.id.img_share).performClick();
        assertShares(link, next());

        int[] rows = {R.id.rl_news, R.id.rl_video};
        Class<?>[] screens = {NewsActivity.class, VideoActivity.class};
        for (int i = 0; i < rows.length; i++) {
            ((RecyclerView) home.findViewById(rows[i])).getChildAt(0).findViewById(R.id.lay_item).performClick();
            AppHost.settle(300);
            assertEquals(screens[i], AppHost.current.getClass());
            AppHost.current.findViewById(R.id.img_share).performClick();
            assertShares(link, next());
        }
    }

    private static void assertShares(String link, Intent chooser) {
        // The chooser must wrap an ACTION_SEND intent in EXTRA_INTENT whose EXTRA_TEXT is the
        // given link.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
