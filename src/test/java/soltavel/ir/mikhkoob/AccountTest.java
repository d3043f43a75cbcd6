/*
 * Walks the account flows through real activities and dialogs under Robolectric, against
 * StubServer: login and sign-up from the drawer header, a password change in ProfileActivity, and
 * an avatar upload from a picked file or a camera bitmap. Each flow first checks that invalid
 * input is refused at once with a toast, then that the server refuses a bad request, then that the
 * good request succeeds. Results are confirmed against the server's own records and
 * App.currentUser. Network answers arrive on other threads, so the test waits with AppHost.until
 * or AppHost.settle before asserting.
 */
package soltavel.ir.mikhkoob;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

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
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, sign-up, profile and avatar upload: the account parts of the drawer's header. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The invalid-values toast text the input checks show, compared as exact text.
     */
    static final String INVALID = "مقادیر صحیح نیست";

    @After
    public void clear() {
        // MainActivity.dialog is static, so a dialog left over from one test would be seen by the
        // next.
        MainActivity.dialog = null;
    }

    static Map<String, String> serverUser(String name) {
        // Linear scan of the server's user records; null when no user has that name.
        for (Map<String, String> user : StubServer.users()) if (user.get("username").equals(name)) return user;
        return null;
    }

    /** A fresh account on the server, logged in as the login answer leaves it. */
    static String newUser() throws Exception {
        StubServer.start();
        // nanoTime makes the name unique within the run, since the stub server keeps its users
        // across tests.
        String name = "u" + System.nanoTime();
        ApiClient api = new ApiClient(RuntimeEnvironment.getApplication());
        // The sign-up answer is ignored; the wait below polls the server's records instead.
        api.signup("first1", name, "09121230000", answer -> { });
        AppHost.until(() -> serverUser(name) != null);
        api.login("first1", name, answer -> App.loadUserInfo(answer));
        AppHost.until(() -> name.equals(App.currentUser.getUsername()));
        // Stores the user so that screens opened afterwards read the same login.
        App.saveUserInfo(App.currentUser);
        return name;
    }

    static void fill(Dialog dialog, String name, String password) {
        ((EditText) dialog.findViewById(R.id.et_username)).setText(name);
        ((EditText) dialog.findViewById(R.id.et_password)).setText(password);
    }

    static String toast() {
        // Only the latest toast is visible, so each check must follow the action that raised it.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Each name and password pair is refused on the spot with the invalid-values toast. */
    static void assertRefused(Dialog dialog, Button submit, String[][] refused) {
        for (String[] values : refused) {
            fill(dialog, values[0], values[1]);
            submit.performClick();
            assertEquals(INVALID, toast());
        }
    }

    @Test
    public void loginFromTheHeaderSavesTheUser() throws Exception {
        HomeActivity home = HomeTest.openHome();
        // Kept to compare against once the logged-in avatar has loaded.
        Drawable loggedOut = home.avatarView.getDrawable();
        home.accountLabel.performClick();
        AlertDialog login = MainActivity.dialog;
        assertTrue(login.isShowing());
        // Opening the login dialog raises this toast first.
        assertEquals("لطفا از حروف انگلیسی استفاده کنید", toast());
        Button submit = login.findViewById(R.id.btn_submit);
        // A two-letter name and a five-character password are both refused before any request is
        // made.
        assertRefused(login, submit, new String[][] {{"de", "demo123"}, {"demo", "demo1"}});
        fill(login, "demo", "wrong12");
        submit.performClick();
        // The button stays disabled while the request is in flight and comes back when the answer
        // is handled.
        assertFalse(submit.isEnabled());
        AppHost.until(submit::isEnabled);
        assertEquals("نام کاربری یا رمز عبور اشتباه است", toast());
        assertTrue(login.isShowing());
        // A rejected login leaves the token empty.
        assertEquals("", App.currentUser.getToken());
        // a failed request keeps the dialog and frees the button
        new JsonResponseCallback(new ApiClient(home), new ProfileUpdateCallback((SubmitClickListener) shadowOf(submit)
                .getOnClickListener())).onFailure(null, new IOException("no network"));
        // settle gives the posted UI work time to run before the button is checked.
        AppHost.settle(100);
        assertTrue(login.isShowing() && submit.isEnabled());

        fill(login, "demo", "demo123");
        submit.performClick();
        AppHost.until(() -> !login.isShowing());
        assertEquals("خوش آمدید", toast());
        Map<String, String> demo = serverUser("demo");
        assertEquals(demo.get("token"), App.currentUser.getToken());
        // The user saved under "user_info" in "MyPrefApp" now contains the server's token.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefApp", 0)
                .getString("user_info", "").contains(demo.get("token")));
        assertEquals("demo", home.accountLabel.getText().toString());
        // A longer wait lets the avatar image load, after which the drawable must have changed.
        AppHost.settle(1000);
        assertNotSame(loggedOut, home.avatarView.getDrawable());
        // A click while logged in opens no new dialog: the static field still holds the login
        // dialog.
        home.accountLabel.performClick();
        assertSame(login, MainActivity.dialog);
    }

    @Test
    public void signupFromTheLoginDialogUsesTheStoredNumber() throws Exception {
        HomeActivity home = HomeTest.openHome();
        // The stored number is placed in the sign-up phone field, and that field is locked.
        App.setCellphone("09121239876");
        home.accountLabel.performClick();
        AlertDialog login = MainActivity.dialog;
        // The sign-up button swaps the login dialog for a new one in MainActivity.dialog.
        login.findViewById(R.id.btn_signup).performClick();
        AlertDialog signup = MainActivity.dialog;
        assertFalse(login.isShowing());
        assertTrue(signup.isShowing());
        EditText phone = signup.findViewById(R.id.et_phone);
        assertEquals("09121239876", phone.getText().toString());
        assertFalse(phone.isEnabled());

        Button submit = signup.findViewById(R.id.btn_submit);
        int users = StubServer.users().size();
        String name = "u" + System.nanoTime();
        assertRefused(signup, submit, new String[][] {{"ab", "secret1"}, {name, "short"}});
        // "demo" already exists on the server, so the server refuses this attempt and the dialog
        // stays open.
        fill(signup, "demo", "secret1");
        submit.performClick();
        AppHost.until(submit::isEnabled);
        assertEquals("این نام کاربری قبلا ثبت شده است", toast());
        assertTrue(signup.isShowing());

        fill(signup, name, "secret1");
        submit.performClick();
        AppHost.until(() -> !signup.isShowing());
        assertEquals("ثبت نام انجام شد، وارد شوید", toast());
        // Exactly one user was added, carrying the stored phone number and the chosen password.
        assertEquals(users + 1, StubServer.users().size());
        assertEquals("09121239876", serverUser(name).get("phone"));
        assertEquals("secret1", serverUser(name).get("password"));
    }

    @Test
    public void profileChangesThePasswordWhenBothFieldsAgree() throws Exception {
        String name = newUser();
        ProfileActivity profile = (ProfileActivity) AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class));
        assertEquals(name, ((TextView) profile.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("09121230000", ((TextView) profile.findViewById(R.id.tv_phone)).getText().toString());
        EditText password = profile.findViewById(R.id.et_password), confirm = profile.findViewById(R.id.et_cpassword);
        Button submit = profile.findViewById(R.id.btn_submit);
        // Mismatched passwords first, then a matching pair only five characters long.
        String[][] refused = {{"secret12", "secret13"}, {"abc12", "abc12"}};
        for (String[] values : refused) {
            password.setText(values[0]);
            confirm.setText(values[1]);
            submit.performClick();
            assertEquals(INVALID, toast());
        }
        password.setText("newpass1");
        confirm.setText("newpass1");
        submit.performClick();
        assertFalse(submit.isEnabled());
        AppHost.until(submit::isEnabled);
        assertEquals("رمز عبور تغییر کرد", toast());
        // Both password fields are emptied after a successful change.
        assertEquals("", password.getText().toString() + confirm.getText());
        assertEquals("newpass1", serverUser(name).get("password"));
        // a failed request frees the button
        submit.setEnabled(false);
        new ObjectResponseCallback(new ApiClient(profile), new ProfileSaveCallback((ProfileSaveClickListener) shadowOf(submit)
                .getOnClickListener())).onFailure(null, new IOException("no network"));
        AppHost.settle(100);
        assertTrue(submit.isEnabled());

        // The menu image closes the profile screen.
        profile.findViewById(R.id.img_menu).performClick();
        assertTrue(profile.isFinishing());
    }

    @Test
    public void pickedImageUploadsAsTheNewAvatar() throws Exception {
        String name = newUser();
        HomeActivity home = HomeTest.openHome();
        File dir = Files.createTempDirectory("avatar").toFile();
        int uploads = StubServer.uploads().size();
        // Both files hold PNG data, so the refusal comes from the file name, not the content.
        for (String refused : new String[] {"face.gif", "face"}) {
            ShadowToast.reset();
            // Request code 203 carries a file Uri; 204 further down carries a bitmap extra
            // instead.
            home.onActivityResult(203, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image(dir, refused))));
            assertEquals("فقط عکس برای پروفایل انتخاب کنید!", toast());
        }

        File png = image(dir, "face.png");
        home.onActivityResult(203, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertEquals("در حال آپلود عکس ...", toast());
        // Waits for the uploading toast to be replaced by the upload's outcome.
        AppHost.until(() -> !toast().equals("در حال آپلود عکس ..."));
        assertEquals("با موفقیت عکس بروز شد", toast());
        List<Map<String, String>> all = StubServer.uploads();
        assertEquals(uploads + 1, all.size());
        Map<String, String> upload = all.get(all.size() - 1);
        assertEquals("face.png", upload.get("filename"));
        // The stub server records the number of bytes it received, which must equal the file's
        // length.
        assertEquals(String.valueOf(png.length()), upload.get("size"));
        assertEquals(upload.get("url"), App.currentUser.getImage());
        assertEquals(upload.get("url"), serverUser(name).get("image"));
        AppHost.settle(1000);
        // The centre pixel is red, so the avatar shown is the uploaded picture.
        assertEquals(Color.RED, centre(home.avatarView));

        // a camera bitmap, through the media store
        home.onActivityResult(204, Activity.RESULT_OK, new Intent().putExtra("data", red()));
        AppHost.until(() -> App.currentUser.getImage().endsWith(".jpg"));
        // Index uploads + 1 is this test's second upload, the camera one.
        upload = StubServer.uploads().get(uploads + 1);
        assertTrue(upload.get("filename").endsWith(".jpg"));
        assertEquals(upload.get("url"), App.currentUser.getImage());
    }

    /**
     * An 8 by 8 opaque red bitmap, so every pixel of it, the centre included, is red.
     */
    static Bitmap red() {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        return bitmap;
    }

    static File image(File dir, String name) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 is ignored and the file decodes back to
            // pure red.
            red().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static int centre(ImageView view) {
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // For an unscaled 8 by 8 image this reads the pixel at (4, 4).
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }
}
