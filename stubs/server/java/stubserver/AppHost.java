// Stand-in for the Android device that hosts the app: Robolectric runs the App class and an activity
// of the manifest (the launcher, or one given as `am start` would: -Dactivity=Name -Dextras=k=v;k=v,
// or -Duri=a VIEW link), with the stand-in server started, lets the main looper run until the screen
// settles, then prints what the screen shows and writes a picture of it to target/screen.png.
// Run it with the README's start command; the tests use its helpers to drive screens the same way.
package stubserver;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

    /** The activity on top, followed through every activity the app starts while it settles. */
    public static Activity current;

    @Test
    public void start() throws Exception {
        StubServer.start();
        Intent intent;
        String uri = System.getProperty("uri", "");
        String name = System.getProperty("activity", "");
        if (!uri.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            intent.setClassName(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication()
                    .getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        } else if (!name.isEmpty()) {
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                    name.contains(".") ? name : "soltavel.ir.mikhkoob." + name);
            for (String pair : System.getProperty("extras", "").split(";")) {
                if (pair.contains("=")) {
                    String key = pair.substring(0, pair.indexOf('=')), value = pair.substring(pair.indexOf('=') + 1);
                    if (value.matches("-?(0|[1-9]\\d{0,8})")) intent.putExtra(key, Integer.parseInt(value)); // a phone number stays text
                    else intent.putExtra(key, value);
                }
            }
        } else {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        }
        launch(intent);
        settle(Long.getLong("settle", 6000));
        System.out.println("== " + current.getClass().getSimpleName() + (current.isFinishing() ? " (finishing)" : ""));
        System.out.println(screenText());
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) System.out.println("toast: " + toast);
        System.out.println("picture: " + picture("target/screen.png"));
    }

    /** Starts an activity from an intent the way the system does, and makes it the current one. */
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, resume and the first layout of the new activity in one go.
        // The activity it replaces as current gets no pause or stop here, unlike on a device.
        current = Robolectric.buildActivity(type, intent).setup().get();
        allow();
        return current;
    }

    /** Allows the permissions the new activity asks for, as a user at the system's prompt. */
    private static void allow() {
        ShadowActivity.PermissionsRequest asked = shadowOf(current).getLastRequestedPermission();
        if (asked == null) return;
        ShadowApplication device = shadowOf(RuntimeEnvironment.getApplication());
        Intent prompt = device.peekNextStartedActivity();
        if (prompt != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(prompt.getAction())) device.getNextStartedActivity();
        device.grantPermissions(asked.requestedPermissions);
        // a new int array holds only PERMISSION_GRANTED (0)
        current.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
    }

    /**
     * Runs the main looper for the given looper time in small steps, giving the server's answers
     * real time to arrive, and follows each activity the current one starts.
     */
    public static void settle(long millis) throws Exception {
        for (long done = 0; done < millis; done += 100) {
            // The looper clock moves 100 ms for each 20 ms of real sleep. Delays and timers
            // therefore run about five times faster than on a device, whose main looper follows
            // the real clock.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Only intents that name a component are followed. An implicit one, such as a VIEW
            // link meant for a browser, is dropped here, where a device would resolve it to an
            // installed app.
            if (next != null && next.getComponent() != null) launch(next);
        }
    }

    /**
     * Settles until the condition holds, for at most 60 s of real time: answers and the analytics
     * SDK's sends arrive in real time, which a busy machine stretches.
     */
    public static void until(BooleanSupplier done) throws Exception {
        long end = System.nanoTime() + 60_000_000_000L;
        while (!done.getAsBoolean() && System.nanoTime() < end) settle(100);
    }

    /** The dialog showing on top, or null. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The words on screen: every visible text and hint of the current activity and its dialog. */
    public static String screenText() {
        StringBuilder out = new StringBuilder();
        collect(current.getWindow().getDecorView(), out);
        if (dialog() != null) {
            out.append("-- dialog --\n");
            collect(dialog().getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) out.append(text.getText()).append('\n');
            else if (view instanceof EditText && text.getHint() != null) out.append("[").append(text.getHint()).append("]\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Draws the current activity, and its dialog on top, into a PNG file; returns the file's path. */
    public static String picture(String path) throws Exception {
        View root = current.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog() != null) {
            View top = dialog().getWindow().getDecorView();
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return path;
    }
}
