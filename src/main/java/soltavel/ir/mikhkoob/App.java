/*
 * Sets up the app when the process starts, then holds static state for the rest of the app.
 * onCreate starts Metrix, Crashlytics and CharkhoneSdkApp, swaps the serif typeface for a bundled
 * font, opens the MyPrefApp preferences and restores the signed-in user from them. The static
 * prefs and prefsEditor are assigned only in onCreate, so getCellphone, setCellphone, saveUserInfo
 * and clearUserInfo must not be called before it runs. getTracker likewise needs analytics, which
 * onCreate sets last.
 */
package soltavel.ir.mikhkoob;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import io.fabric.sdk.android.Fabric;

import ir.dorravo.sdk.Metrix;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.melsafen.jhub.CharkhoneSdkApp;

import org.json.JSONException;
import org.json.JSONObject;

public class App extends Application {

    /**
     * Assigned by onCreate, loadUserInfo, saveUserInfo and clearUserInfo. If the stored user_info
     * fails to parse at startup, it stays null.
     */
    public static UserInfo currentUser;
    /**
     * lastVersionUrl is filled by VersionCheckCallback from the server's last_version_url. The
     * three texts start empty.
     */
    public static String lastVersionUrl = "";
    public static String aboutText = "";
    public static String cancelText = "";
    public static String contactText = "";

    /**
     * IabInventoryListener sets this to the mikhkoob_infinite purchase token, or to an empty
     * string when there is no purchase.
     */
    public static String purchaseToken = "";

    private static SharedPreferences prefs;
    private static SharedPreferences.Editor prefsEditor;

    private static GoogleAnalytics analytics;
    private static Tracker tracker;

    /**
     * Two-digit codes compared with characters 2 and 3 of a number, the two digits after the
     * leading 09. For 09121234567, substring(2,4) is 12, which is in mciPrefixes.
     * CheckLoginRunnable uses these lists to choose the operator flow.
     */
    public static List<String> mciPrefixes = Arrays.asList("10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "91", "90", "99");
    public static List<String> irancellPrefixes = Arrays.asList("35", "36", "37", "38", "39", "01", "03", "05", "33", "30");

    public static String[] pendingPayment = new String[]{
            "",
            ""
    };

    /**
     * Returns an empty string when no number has been saved.
     */
    public static String getCellphone() {
        return prefs.getString("cellphone", "");
    }

    public static void setCellphone(String cellphone) {
        prefsEditor.putString("cellphone", cellphone).apply();
    }

    /**
     * matches needs the whole string to fit: 09, then nine more digits, 11 digits in all.
     * 09121234567 passes, while 9121234567 and +989121234567 fail.
     */
    public static boolean isValidPhone(String cellphone) {
        return cellphone.matches("09([0123456789])\\d{8}");
    }

    /**
     * currentUser is assigned only after all five keys have been read. A missing or mistyped key
     * throws JSONException, which is logged and leaves currentUser as it was. Nothing is written
     * to preferences here.
     */
    public static void loadUserInfo(JSONObject json_user) {
        UserInfo newUser = new UserInfo();

        try {
            newUser.setId(json_user.getInt("id"));
            newUser.setUsername(json_user.getString("username"));
            newUser.setPhone(json_user.getString("phone"));
            newUser.setImage(json_user.getString("image"));
            newUser.setToken(json_user.getString("token"));

            currentUser = newUser;
        } catch (JSONException e) {
            Logger.logError("printStackTrace()", Logger.stackTraceOf(e));
        }
    }

    /**
     * Writes the same five keys that onCreate later reads back through loadUserInfo, so the key
     * names in the two methods must stay in step. apply writes asynchronously, while currentUser
     * changes at once.
     */
    public static void saveUserInfo(UserInfo user) {
        JSONObject json_user = new JSONObject();
        try {
            json_user.put("id", user.getId());
            json_user.put("phone", user.getPhone());
            json_user.put("token", user.getToken());
            json_user.put("username", user.getUsername());
            json_user.put("image", user.getImage());
            prefsEditor.putString("user_info", json_user.toString()).apply();
            currentUser = user;
        } catch (JSONException e) {
            Logger.logError("printStackTrace()", Logger.stackTraceOf(e));
        }
    }

    /**
     * Returns "none" without READ_PHONE_STATE. Otherwise it builds a UUID with the ANDROID_ID hash
     * as the high 64 bits and the device id and SIM serial hashes as the low 64 bits. Prefixing
     * with "" turns a null into the text null, so hashCode is never called on null. The same
     * device and SIM give the same string each time.
     */
    public static String getDeviceId(Context context) {
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "none";
        }
        final String tmDevice, tmSerial, androidId;
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();
        androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        return deviceUuid.toString();
    }

    /**
     * The prefix test is case-sensitive. MANUFACTURER abc with MODEL Z5 gives "Abc Z5", but a
     * model that already starts with the manufacturer text is returned alone, capitalized, so the
     * maker is not repeated.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Only the first character changes. null or empty input gives an empty string.
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Returns null for a null uri. It returns the DATA column of the first row when the resolver
     * gives a cursor (null when it has no row), and otherwise the uri's own path.
     */
    public static String getRealPathFromUri(Uri contentUri, Context context) {
        if (contentUri == null)
            return null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor != null) {
            try {
                // Throws IllegalArgumentException if the provider has no DATA column. The finally
                // block still closes the cursor.
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (!cursor.moveToFirst()) return null;
                return cursor.getString(column_index);
            } finally {
                cursor.close();
            }
        } else
            return contentUri.getPath();
    }

    /**
     * Resets currentUser to a blank UserInfo, not null, so code that reads it still gets an
     * object.
     */
    public static void clearUserInfo() {
        prefsEditor.remove("user_info").apply();
        currentUser = new UserInfo();
    }

    /**
     * cellphone must not be null, because equals is called on it. Pass an empty string to leave
     * phone out of the event. phoneId is always added.
     */
    public static void trackEvent(Context context, String name, String cellphone) {
        Map<String, String> params = new HashMap<String, String>();
        if (!cellphone.equals(""))
            params.put("phone", cellphone);
        params.put("phoneId", getDeviceId(context));
        Metrix metrix = Metrix.getInstance();
        metrix.newEvent(name, params, null);
    }

    /**
     * Works on Metrix.getInstance(), so onCreate calls it only after Metrix.initialize.
     */
    private void configureMetrix() {
        Metrix.getInstance().setEventMaxCount(3000);
        Metrix.getInstance().enableLogging(false);
        Metrix.getInstance().setScreenFlowsAutoFill(true);
    }

    /**
     * Creates the tracker from global_tracker on the first call and reuses it after that.
     * synchronized keeps two threads from both creating one.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = analytics.newTracker(R.xml.global_tracker);
        }
        return tracker;
    }

    /**
     * onCreate passes this string array resource to CharkhoneSdkApp.initSdk.
     */
    public String[] getSecrets() {
        return getResources().getStringArray(R.array.secrets);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Metrix.initialize(this, "YOUR_METRIX_APP_ID");
        Fabric.with(this, new Crashlytics());
        CharkhoneSdkApp.initSdk(this, getSecrets());
        configureMetrix();
        // Makes every view that uses the serif family render IRANSansMobile.ttf from assets.
        new FontSetter(getApplicationContext(), "SERIF", "IRANSansMobile.ttf");
        // Assigned before the user_info read below, which goes through prefs.
        this.prefs = getSharedPreferences("MyPrefApp", MODE_PRIVATE);
        prefsEditor = this.prefs.edit();
        // With no saved user, currentUser becomes a blank UserInfo.
        if (prefs.contains("user_info"))
            try {
                loadUserInfo(new JSONObject(prefs.getString("user_info", "")));
            } catch (JSONException e) {
                Logger.logError("printStackTrace()", Logger.stackTraceOf(e));
            }
        else
            currentUser = new UserInfo();
        analytics = GoogleAnalytics.getInstance(this);
    }

    /**
     * All of its work happens in the constructor. The created object is not kept.
     */
    public class FontSetter {
        public FontSetter(Context context, String originalFontName,
                          String newFontName) {
            try {
                Typeface customTypeface = Typeface.createFromAsset(context
                        .getAssets(), newFontName);
                // The field name must match a static Typeface field such as SERIF. A missing asset
                // or an unknown name is caught below, and the stock font stays.
                Field originalField = Typeface.class
                        .getDeclaredField(originalFontName);
                originalField.setAccessible(true);
                // null is passed as the instance because the field is static.
                originalField.set(null, customTypeface);
            } catch (Exception e) {
                Logger.logError("font", "Can not set custom font " + newFontName
                        + " instead of " + originalFontName);
            }
        }
    }

}
