/*
 * Robolectric tests for the news and video screens, which the casts show are MainActivity
 * subclasses, and for the player, deep links and subscription cancel. openItem is the shared
 * entry: it opens a list through ListScreensTest.openList, taps the first row, and waits until the
 * comment section is visible. Expected comment counts come from StubServer's stored comments
 * through comments, so they follow the server data. Failure paths are driven by building the app's
 * own callbacks and calling onFailure with an IOException. The @After hook resets static user,
 * purchase-token and splash-dialog state.
 */
package soltavel.ir.mikhkoob;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.afollestad.easyvideoplayer.EasyVideoPlayer;

import java.io.IOException;
import java.util.Map;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static soltavel.ir.mikhkoob.ListScreensTest.openList;
import static stubserver.AppHost.until;

/** The news screen, the video screen, the player, deep links and cancelling the subscription. */
@RunWith(RobolectricTestRunner.class)
public class ItemScreensTest {

    @After
    public void clear() {
        App.clearUserInfo();
        App.purchaseToken = "";
        SplashActivity.dialog = null;
    }

    /** Opens the first item of a list screen (1 news, 2 videos) by tapping its row, as NewsClickListener does. */
    static MainActivity openItem(int type) throws Exception {
        // The null tag opens the whole list for the type; the first row must be bound for
        // findViewHolderForAdapterPosition(0) to return a holder.
        ListActivity list = openList(type, null);
        list.newsList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lay_item).performClick();
        AppHost.settle(100);
        // The tap must have started a MainActivity subclass, or this cast throws.
        MainActivity item = (MainActivity) AppHost.current;
        // The comment section becoming visible is taken as the sign that the item has finished
        // loading.
        until(() -> ((View) item.findViewById(R.id.lay_comments)).getVisibility() == View.VISIBLE);
        AppHost.settle(300);
        return item;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int comments(String itemid, String type) {
        int count = 0;
        // Counts comments whose itemid and type both match as strings. News and video ids differ,
        // so type keeps the counts apart.
        for (Map<String, String> c : StubServer.comments()) count += c.get("itemid").equals(itemid) && c.get("type").equals(type) ? 1 : 0;
        return count;
    }

    /** Taps the menu icon and draws frames while the drawer slides in. */
    static void assertDrawerOpens(MainActivity screen) throws Exception {
        screen.iconView.performClick();
        HomeTest.frames(screen);
        assertTrue(screen.drawerLayout.isDrawerOpen(Gravity.END));
    }

    @Test
    public void newsScreenShowsTheItemItsRelatedItemsAndComments() throws Exception {
        NewsActivity news = (NewsActivity) openItem(1);
        assertTrue(text(news, R.id.tv_title).startsWith("خبر 1:"));
        // Delta 0 requires the bar to show the item's rate exactly.
        assertEquals(news.news.getRate(), ((RatingBar) news.findViewById(R.id.show_rate)).getRating(), 0);
        String body = news.bodyView.getText().toString();
        // The body must contain the item's text but no raw <p> tag, so the HTML is rendered rather
        // than shown as markup. body is the failure message.
        assertTrue(body, body.contains("این متن کامل خبر شماره 1 است") && !body.contains("<p>"));
        // The first news item has item id "1" and type "1".
        assertEquals(comments("1", "1"), news.commentsList.getAdapter().getItemCount());

        assertDrawerOpens(news);

        // A related row opens a new NewsActivity instance, not the current one, and that
        // instance's title must match the row.
        View related = news.relatedList.getChildAt(0);
        String title = ((TextView) related.findViewById(R.id.tv_title)).getText().toString();
        related.findViewById(R.id.lay_item).performClick();
        AppHost.settle(500);
        assertTrue(AppHost.current instanceof NewsActivity && AppHost.current != news);
        assertEquals(title, text(AppHost.current, R.id.tv_title));
    }

    @Test
    public void videoScreenShowsTheItemAndItsImageOpensThePlayer() throws Exception {
        VideoActivity video = (VideoActivity) openItem(2);
        assertTrue(text(video, R.id.tv_title).startsWith("ویدیو 1:"));
        assertTrue(text(video, R.id.tv_text).contains("این متن کامل ویدیو شماره 1 است"));
        // The first video has item id "101", so video ids start at 101, unlike news ids.
        assertEquals(comments("101", "2"), video.commentList.getAdapter().getItemCount());
        assertTrue(video.videoList.getAdapter().getItemCount() > 0);
        assertDrawerOpens(video);

        // The video image opens PlayerActivity with the item's URL as the source, already playing.
        video.findViewById(R.id.img_video).performClick();
        AppHost.settle(300);
        PlayerActivity player = (PlayerActivity) AppHost.current;
        EasyVideoPlayer device = player.findViewById(R.id.player);
        assertEquals(video.news.getUrl(), String.valueOf(device.getSource()));
        assertTrue(device.isPlaying());
        assertFalse(player.isFinishing());

        // PlayerActivity started without the item's extras finishes at once.
        Activity none = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class));
        assertTrue(none.isFinishing());
    }

    @Test
    public void commentDialogSendsTheCommentWithItsRatingForLoggedInUsers() throws Exception {
        // Pairs of type and item id, so each saved comment must carry its screen's values: news is
        // 1 and 1, video is 2 and 101.
        String[][] screens = {{"1", "1"}, {"2", "101"}};
        for (String[] screen : screens) {
            MainActivity item = openItem(Integer.parseInt(screen[0]));
            // openItem may leave a user loaded, so it is cleared here to test the logged-out path:
            // a toast and no dialog.
            App.clearUserInfo();
            item.findViewById(R.id.btn_comment).performClick();
            assertEquals("لطفا ابتدا ثبت نام کنید", ShadowToast.getTextOfLatestToast());
            assertNull(AppHost.dialog());

            App.loadUserInfo(new JSONObject("{id:1,username:demo,phone:'09121234567',image:'',token:'demo-token-1'}"));
            item.findViewById(R.id.btn_comment).performClick();
            Dialog dialog = AppHost.dialog();
            EditText input = dialog.findViewById(R.id.et_comment);
            // Text with no rating set is rejected with a toast, and nothing is sent.
            input.setText("چهار");
            dialog.findViewById(R.id.btn_submit).performClick();
            assertEquals("مقادیر صحیح نیست", ShadowToast.getTextOfLatestToast());
            // a failed request keeps the dialog and frees the button
            View submit = dialog.findViewById(R.id.btn_submit);
            // The submit listener is a SubmitCommentClickListener or a RatingSubmitClickListener
            // depending on the screen. The matching response wrapper is built around it, so
            // onFailure acts on this same dialog.
            View.OnClickListener send = shadowOf(submit).getOnClickListener();
            new AddCommentCallback(new ApiClient(item), send instanceof SubmitCommentClickListener
                    ? new ResponseListener((SubmitCommentClickListener) send)
                    : new RatingSubmitCallback((RatingSubmitClickListener) send)).onFailure(null, new IOException("no network"));
            AppHost.settle(100);
            assertTrue(dialog.isShowing() && submit.isEnabled());

            int before = StubServer.comments().size();
            // nanoTime makes the text unique, so the stored comment can be told apart from earlier
            // runs.
            String comment = "نظر آزمایشی " + System.nanoTime();
            input.setText(comment);
            ((AppCompatRatingBar) dialog.findViewById(R.id.rate)).setRating(4);
            dialog.findViewById(R.id.btn_submit).performClick();
            until(() -> StubServer.comments().size() > before && ShadowToast.getTextOfLatestToast().equals("نظر شما ثبت شد"));
            // The new comment is read at index before, the position it takes when appended.
            Map<String, String> saved = StubServer.comments().get(before);
            assertEquals(comment, saved.get("text"));
            assertEquals("4.0", saved.get("rate"));
            assertEquals(screen[1], saved.get("itemid"));
            assertEquals(screen[0], saved.get("type"));
            assertEquals("1", saved.get("userid"));
            assertFalse(dialog.isShowing());
        }
    }

    static Intent link(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Resolves the VIEW intent through the package manager to the activity declared for its
        // URI and sets that class explicitly. If nothing matches, resolveActivity returns null and
        // this line throws.
        return intent.setClassName(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(intent, 0).activityInfo.name);
    }

    @Test
    public void deepLinksOpenTheirItemAndAFailureShowsAToast() throws Exception {
        StubServer.start();
        // Each link is paired with its expected title prefix; video id 103 is the third video,
        // matching ids that start at 101.
        String[][] links = {{"mikhkoob://news?id=5", "خبر 5:"}, {"mikhkoob://video?id=103", "ویدیو 3:"}};
        for (String[] l : links) {
            Activity open = AppHost.launch(link(l[0]));
            assertTrue(open instanceof OpenActivity);
            // OpenActivity starts the item screen and finishes itself.
            until(() -> AppHost.current != open);
            assertTrue(open.isFinishing());
            assertTrue(text(AppHost.current, R.id.tv_title).startsWith(l[1]));
        }
        assertTrue(AppHost.current instanceof VideoActivity);

        OpenActivity open = (OpenActivity) AppHost.launch(link("mikhkoob://news?id=6"));
        // The fetch failure is simulated by calling NewsItemResponseCallback.onFailure directly on
        // a live OpenActivity, which must show the connection-error toast.
        new NewsItemResponseCallback(new ApiClient(open), open).onFailure(null, new IOException("no network"));
        AppHost.settle(100);
        assertEquals("خطا در ارتباط با سرور", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelSubscriptionUnsubscribesTheStoredTokenAndRestartsAtTheSplash() throws Exception {
        // An empty token and a unique one cover both branches of the cancel confirmation.
        for (String token : new String[]{"", "token-" + System.nanoTime()}) {
            MainActivity screen = openItem(1);
            App.purchaseToken = token;
            int sent = StubServer.unsubscribes().size();
            ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_cancel, 0);
            AlertDialog confirm = (AlertDialog) AppHost.dialog();
            confirm.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            // With an empty token no request is expected, so the condition holds at once and only
            // the settle follows.
            until(() -> StubServer.unsubscribes().size() > sent || token.isEmpty());
            AppHost.settle(300);
            assertFalse(confirm.isShowing());
            // An empty token sends nothing and leaves the screen in place. A stored token is sent
            // to the server, the screen finishes, and the splash starts again.
            if (token.isEmpty()) {
                assertEquals(sent, StubServer.unsubscribes().size());
                assertEquals(screen, AppHost.current);
            } else {
                assertEquals(token, StubServer.unsubscribes().get(sent).get("token"));
                assertTrue(screen.isFinishing());
                assertTrue(AppHost.current instanceof SplashActivity);
            }
        }
    }
}
