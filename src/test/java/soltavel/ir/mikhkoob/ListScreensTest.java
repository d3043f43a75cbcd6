/*
 * Drives the list screen, the search screen and ApiClient's response handlers under Robolectric
 * against StubServer, reading rows the way a user sees them. openList launches ListActivity once
 * the server is up, row scrolls a RecyclerView to a position and returns that row's title or
 * "more", and more taps the trailing "more" row and waits for the row count to change. The list
 * tests depend on the server's page sizes: twenty rows a page, plus one "more" row while further
 * pages exist. Reports turns every callback into a "status:rows" string on a blocking queue, so
 * the handler test can wait for each asynchronous answer in order.
 */
package soltavel.ir.mikhkoob;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import soltavel.ir.mikhkoob.model.Comment;
import soltavel.ir.mikhkoob.model.News;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static stubserver.AppHost.until;

/** The list screen, search, NewsAdapter's "more" row and the status codes of ApiClient's response handlers. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    /** Opens the list screen with the extras Home's links and the drawer's categories put. */
    static ListActivity openList(int type, String tag) throws Exception {
        // The server has to be running before the launch, because the wait below only ends once a
        // response or a toast has arrived.
        StubServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListActivity.class).putExtra("type", type);
        if (tag != null) intent.putExtra("tag", tag);
        ListActivity list = (ListActivity) AppHost.launch(intent);
        // The wait ends when the first page has built the adapter, or when more than one toast has
        // been shown, so a load that ends in a toast does not leave the test waiting.
        until(() -> list.adapter != null || ShadowToast.shownToastCount() > 1);
        AppHost.settle(100); // the rows are laid out on the next frame
        return list;
    }

    /** Scrolls to a row as the user does and reads it: its title, or "more". */
    static String row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        AppHost.settle(100);
        // findViewHolderForAdapterPosition gives a holder only for a row that is laid out, which
        // is why the row is scrolled to and the frame settled first.
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        // The "more" row is recognised by having a tv_more view; every other row is read from its
        // tv_title.
        return item.findViewById(R.id.tv_more) != null ? "more" : ((TextView) item.findViewById(R.id.tv_title)).getText().toString();
    }

    /** Taps the "more" row at the end of the list and waits for the next page. */
    static void more(RecyclerView list) throws Exception {
        // The count is taken before the click so that the wait below can end on any change the
        // next page makes to it.
        int rows = list.getAdapter().getItemCount();
        assertEquals("more", row(list, rows - 1));
        list.findViewHolderForAdapterPosition(rows - 1).itemView.findViewById(R.id.tv_more).performClick();
        until(() -> list.getAdapter().getItemCount() != rows);
    }

    @Test
    public void newsListPagesByTwentyWithAMoreRowRefreshesAndGoesBack() throws Exception {
        ListActivity list = openList(1, null);
        // 21 is the 20 news rows of page one plus the "more" row.
        assertEquals(21, list.adapter.getItemCount());
        assertTrue(row(list.newsList, 0).startsWith("خبر 1:"));

        more(list.newsList);
        // 41 is two pages of 20 plus the "more" row, so rows 19 and 20 are the seam between the
        // pages and row 40 is still "more".
        assertEquals(41, list.adapter.getItemCount());
        assertTrue(row(list.newsList, 19).startsWith("خبر 20:"));
        assertTrue(row(list.newsList, 20).startsWith("خبر 21:"));
        assertTrue(row(list.newsList, 39).startsWith("خبر 40:"));
        assertEquals("more", row(list.newsList, 40));

        // The last page: its rows follow the earlier ones, and no row moved by appendNews shows again.
        more(list.newsList);
        // The third page brings only five items (41 to 45), so the count is 40 + 5 = 45: the
        // "more" row is gone, and its position 40 now holds item 41.
        assertEquals(45, list.adapter.getItemCount());
        assertTrue(row(list.newsList, 44).startsWith("خبر 45:"));
        assertTrue(row(list.newsList, 40).startsWith("خبر 41:"));

        SwipeRefreshLayout swipe = list.swipeRefresh;
        // SwipeRefreshLayout keeps its listener in the private field mListener; reading it by
        // reflection lets the test run a refresh without a pull gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // A refresh starts again from page one: 21 rows, page back to 1, and the spinner off once
        // the page is in.
        until(() -> list.adapter.getItemCount() == 21);
        assertEquals(1, list.page);
        assertTrue(row(list.newsList, 0).startsWith("خبر 1:"));
        assertEquals("more", row(list.newsList, 20));
        assertFalse(swipe.isRefreshing());

        // On this screen img_menu acts as the back button, so clicking it finishes the activity.
        list.findViewById(R.id.img_menu).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void videoMomentAndTagListsPageTheirOwnKind() throws Exception {
        // Each entry holds the list type, the tag, the prefix of row 0, the prefix of row 20 after
        // one "more", and the count after it. Videos and moments get 20 + 5 = 25 rows with no
        // "more" row, and the tag list gets 20 + 10 = 30, with a video at row 20, so a tag list
        // mixes kinds.
        Object[][] kinds = {{2, null, "ویدیو 1:", "ویدیو 21:", 25}, {3, null, "لحظه 1:", "لحظه 21:", 25},
                {0, "ورزش هوایی", "خبر 1:", "ویدیو 21:", 30}};
        for (Object[] kind : kinds) {
            ListActivity list = openList((Integer) kind[0], (String) kind[1]);
            assertEquals(21, list.adapter.getItemCount());
            assertTrue(row(list.newsList, 0).startsWith((String) kind[2]));
            more(list.newsList);
            assertEquals(kind[4], list.adapter.getItemCount());
            assertTrue(row(list.newsList, 20).startsWith((String) kind[3]));
        }
        // After the loop the current activity is the last one opened, the tag list, and its
        // toolbar shows the tag.
        assertEquals("ورزش هوایی", ((TextView) AppHost.current.findViewById(R.id.tv_toolbar_title)).getText().toString());
    }

    @Test
    public void nothingFoundOrAFailureShowsAToast() throws Exception {
        // The nanoTime suffix makes a tag that nothing on the server carries, so the screen shows
        // the not-found toast and never creates an adapter.
        ListActivity empty = openList(0, "هیچ‌چیز" + System.nanoTime());
        assertEquals("چیزی یافت نشد", ShadowToast.getTextOfLatestToast());
        assertNull(empty.adapter);

        ListActivity list = openList(1, null);
        // An IOException handed straight to a page callback bound to the open list shows the
        // connection-error toast and leaves the 21 rows as they were.
        new NewsPageCallback(list.apiClient, list).onFailure(null, new IOException("no network"));
        AppHost.settle(100);
        assertEquals("خطا در ارتباط با سرور", ShadowToast.getTextOfLatestToast());
        assertEquals(21, list.adapter.getItemCount());
    }

    @Test
    public void searchShowsResultsTwentyAPageAndNothingFoundEmptiesTheList() throws Exception {
        StubServer.start();
        SearchActivity search = (SearchActivity) AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        AppHost.settle(100);
        // Passing true to setQuery submits the query, as pressing the search key would.
        search.searchView.setQuery("ورزش", true);
        until(() -> search.adapter.getItemCount() > 0);
        assertEquals("جستجو انجام شد", ShadowToast.getTextOfLatestToast());
        // progressDialog is static on SearchActivity; it must be dismissed once the results
        // arrive.
        assertFalse(SearchActivity.progressDialog.isShowing());
        assertEquals(21, search.adapter.getItemCount());
        assertTrue(row(search.resultsList, 0).startsWith("خبر 1:"));

        more(search.resultsList);
        assertEquals(41, search.adapter.getItemCount());
        assertTrue(row(search.resultsList, 20).startsWith("خبر 21:"));
        assertEquals("more", row(search.resultsList, 40));

        // A query with no matches empties the adapter to zero rows rather than keeping the earlier
        // results.
        search.searchView.setQuery("هیچ‌چیز" + System.nanoTime(), true);
        until(() -> search.adapter.getItemCount() == 0);
        assertEquals("چیزی یافت نشد", ShadowToast.getTextOfLatestToast());
        assertFalse(SearchActivity.progressDialog.isShowing());
    }

    /** Takes every handler's report as "status:rows" (rows null when no data comes with it). */
    static class Reports implements ApiClient.NewsListCallback, ApiClient.VideosCallback, ApiClient.MomentCallback,
            ApiClient.NewsItemCallback, ApiClient.CommentsCallback {
        /**
         * A blocking queue lets the test thread wait for answers that arrive asynchronously, in
         * the order the calls are made.
         */
        final BlockingQueue<String> queue = new LinkedBlockingQueue<>();

        String next() throws InterruptedException {
            // After ten seconds poll gives null, so a missing answer fails the next assertion
            // instead of hanging the test.
            return queue.poll(10, TimeUnit.SECONDS);
        }

        void add(int status, ArrayList<?> rows, JSONArray raw) {
            // For example, status 0 with 20 rows and a raw array gives "0:20+raw", and status 1
            // with both null gives "1:null".
            queue.add(status + ":" + (rows == null ? null : rows.size()) + (raw == null ? "" : "+raw"));
        }

        public void onNews(int status, ArrayList<News> news, JSONArray raw) {
            add(status, news, raw);
        }

        public void onVideos(int status, ArrayList<News> news, JSONArray raw) {
            add(status, news, raw);
        }

        public void onMoment(int status, ArrayList<News> news, JSONArray raw) {
            add(status, news, raw);
        }

        public void onComments(int status, ArrayList<Comment> comments, JSONArray raw) {
            add(status, comments, raw);
        }

        public void onItem(int status, News news, JSONArray raw) {
            // For a single item the title takes the place of a row count, so a found item reads
            // like "0:<title>+raw".
            queue.add(status + ":" + (news == null ? null : news.getTitle()) + (raw == null ? "" : "+raw"));
        }
    }

    @Test
    public void responseHandlersReportDataEmptyUnparsableAndFailure() throws Exception {
        StubServer.start();
        Reports r = new Reports();
        // This ApiClient is built on the application context, with no activity behind it.
        ApiClient api = new ApiClient(RuntimeEnvironment.getApplication());
        api.loadNews(1, r);
        // Status 0 comes with data, and a page beyond the data (99) gives status 1 and no rows.
        // Video page 2 holds the 5 rows that make the 25-row video list.
        assertEquals("0:20+raw", r.next());
        api.loadNews(99, r);
        assertEquals("1:null", r.next());
        api.loadVideos(2, r);
        assertEquals("0:5+raw", r.next());
        api.loadVideos(99, r);
        assertEquals("1:null", r.next());
        api.loadMoment(1, r);
        assertEquals("0:20+raw", r.next());
        api.loadMoment(99, r);
        assertEquals("1:null", r.next());
        // The same id found as type "2" is a video with a title, and asked for as type "1" it
        // gives status 1.
        api.loadItem("101", "2", r);
        assertEquals("0:ویدیو 1: چتربازی در تهران+raw", r.next());
        api.loadItem("101", "1", r);
        assertEquals("1:null", r.next());
        api.search("ورزش آبی", 1, r);
        // The number of search, tag and comment matches is not fixed here, so only the shape of
        // the report is checked.
        assertTrue(r.next().matches("0:\\d+\\+raw"));
        api.search("هیچ‌چیز", 1, r);
        assertEquals("1:null", r.next());
        api.loadTagNews(1, r);
        assertTrue(r.next().matches("0:\\d+\\+raw"));
        api.loadTagNews(-1, r);
        assertEquals("1:null", r.next());
        api.loadComments(101, 2, r);
        assertTrue(r.next().matches("0:\\d+\\+raw"));
        api.loadComments(101, 3, r);
        assertEquals("1:null", r.next());

        // A body that is no array (the index is an object), a call that fails to connect and an error status.
        okhttp3.Callback[] handlers = {new NewsPageCallback(api, r), new VideoPageCallback(api, r),
                new MomentPageCallback(api, r), new NewsItemResponseCallback(api, r), new ListArrayCallback(api, r),
                new NewsResponseCallback(api, r), new ArrayResponseCallback(api, r)};
        okhttp3.OkHttpClient http = new okhttp3.OkHttpClient();
        // A path the server does not serve, which answers with an error status.
        okhttp3.Request notFound = new okhttp3.Request.Builder().url("http://server.example/no/such/path").build();
        for (okhttp3.Callback handler : handlers) {
            // ArrayResponseCallback reports every one of these cases as "1:null", while the others
            // report -2 for an unparsable body and -1 for a failure or an error status.
            boolean comments = handler instanceof ArrayResponseCallback;
            // getIndex answers with a JSON object, so the handlers that expect an array cannot
            // parse it.
            http.newCall(new okhttp3.Request.Builder().url("http://server.example/app/api/getIndex/").build()).enqueue(handler);
            assertEquals(comments ? "1:null" : "-2:null", r.next());
            // Port 1 is used so that the call fails to connect.
            http.newCall(new okhttp3.Request.Builder().url("http://server.example:1/").build()).enqueue(handler);
            assertEquals(comments ? "1:null" : "-1:null", r.next());
            http.newCall(notFound).enqueue(handler);
            assertEquals(comments ? "1:null" : "-1:null", r.next());
        }

        // The object and index handlers report an error status as a failure too: null, and -1.
        BlockingQueue<String> answers = new LinkedBlockingQueue<>();
        // String.valueOf turns a null answer into "null", which is what the failure checks below
        // expect.
        ApiClient.JsonCallback json = answer -> answers.add(String.valueOf(answer));
        // HomeDataCallback reports a status rather than an object, so its failure is checked as
        // "-1".
        okhttp3.Callback[] objectHandlers = {new JsonResponseCallback(api, json), new SignupCallback(api, json),
                new AddCommentCallback(api, json), new OtpCheckCallback(api, json, ""), new ListObjectCallback(api, json),
                new ObjectResponseCallback(api, json), new JsonObjectCallback(api, json),
                new HomeDataCallback(api, (status, news, videos, top, moments, index) -> answers.add("" + status))};
        for (okhttp3.Callback handler : objectHandlers) {
            http.newCall(notFound).enqueue(handler);
            assertEquals(handler instanceof HomeDataCallback ? "-1" : "null", answers.poll(10, TimeUnit.SECONDS));
        }

        // With no listener, a failure is dropped as a response is.
        okhttp3.Callback[] unheard = {new NewsPageCallback(api, null), new VideoPageCallback(api, null),
                new MomentPageCallback(api, null), new NewsItemResponseCallback(api, null), new ListArrayCallback(api, null),
                new NewsResponseCallback(api, null), new ArrayResponseCallback(api, null), new JsonResponseCallback(api, null),
                new SignupCallback(api, null), new AddCommentCallback(api, null), new OtpCheckCallback(api, null, ""),
                new ListObjectCallback(api, null), new ObjectResponseCallback(api, null), new JsonObjectCallback(api, null),
                new HomeDataCallback(api, null)};
        // No handler here has a listener, so the test passes as long as none of these failures
        // throws.
        for (okhttp3.Callback handler : unheard) {
            handler.onFailure(null, new IOException("no network"));
        }
    }
}
