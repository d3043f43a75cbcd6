/*
 * Collects device, app and telephony details and reports push events to the analytics service off
 * the caller's thread. sendEvent checks that analytics are enabled, then queues an EventSendTask
 * on a single-thread executor. That task asks getSessionId for a session, which may call
 * createSession to register the device and store the returned id in default shared preferences.
 * Tags from setTags are read only when a session is created. The instance, executor and cached
 * session id are shared by all queued tasks, which run one after another in submission order.
 */
package net.melsafen.amaroidsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.melsafen.amaroid.api.AmaroidWebService;

public class AnalyticsManager {

    private static AnalyticsManager instance;
    /**
     * One worker thread, so tasks queued here run strictly one after another.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Set by setTags and sent only with a new session, not with events.
     */
    private String tag;
    private String tag2;
    private String tag3;
    /**
     * In-memory copy of the stored session id; null means it is not loaded yet or none exists.
     */
    private Long sessionId;

    /**
     * Reads a system property through reflection on android.os.SystemProperties, whose get takes a
     * key and a fallback; any reflection failure returns defaultValue unchanged.
     */
    private static String getSystemProperty(String key, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            value = (String) (get.invoke(c, key, defaultValue));
        } catch (Exception e) {
        }
        return value;
    }

    public static AnalyticsManager getInstance() {
        if (instance == null) {
            instance = new AnalyticsManager();
        }
        return instance;
    }

    /**
     * Enabled when the app's BuildConfig flag is true or absent and the amaroidId string resource
     * is not empty; for example, a missing BuildConfig field with a non-empty id counts as
     * enabled.
     */
    private boolean isAnalyticsEnabled(Context context) {
        Boolean enabled = readBuildConfigFlag(context);
        return (enabled == null || enabled)
                && !context.getResources().getString(R.string.amaroidId).isEmpty();
    }

    /**
     * Blank, null or repeated ABI names are harmless, because abiMask skips unknown names and
     * setting a bit twice changes nothing.
     */
    private static long getAbiFlags() {
        List<String> abis = new ArrayList<String>();
        abis.add(Build.CPU_ABI);
        abis.add(Build.CPU_ABI2);
        abis.add(getSystemProperty("ro.product.cpu.abi3", ""));
        abis.add(getSystemProperty("ro.product.cpu.abi4", ""));
        // SUPPORTED_ABIS exists from Lollipop on, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Build.SUPPORTED_ABIS != null) {
                abis.addAll(Arrays.asList(Build.SUPPORTED_ABIS));
            }
        }
        return DeviceCapabilities.abiMask(abis);
    }

    /**
     * Forgets the session both in memory and in preferences, so the next getSessionId creates a
     * new one.
     */
    final void clearSessionId(Context context) {
        sessionId = null;
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove
                ("MELSAFEN_ANALYTICS_SESSION_ID").apply();
    }

    /**
     * Field first, then preferences, where -1 means none, then a new server session that gets
     * stored; null, and nothing stored, when the server gives no session.
     */
    final Long getSessionId(Context context) {
        if (sessionId != null) {
            return sessionId;
        }

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);

        // The -1 default marks a missing key and is turned into null just below.
        sessionId = pref.getLong("MELSAFEN_ANALYTICS_SESSION_ID", -1);
        if (sessionId == -1) {
            sessionId = null;
        }

        if (sessionId != null) {
            return sessionId;
        }

        // Makes a blocking network call; when reached from EventSendTask it runs on the executor
        // thread.
        sessionId = createSession(context);
        if (sessionId != null) {
            // Only a real id is stored, so a failed creation is tried again on the next call.
            pref.edit().putLong("MELSAFEN_ANALYTICS_SESSION_ID", sessionId).apply();
        }

        return sessionId;
    }

    /**
     * Builds a repeatable UUID from build data. The high half is the hash of 9 followed by the
     * last digit of each of six Build field lengths, so a BOARD of length 12 contributes 2. The
     * low half is the hash of the serial property, or of 00000000.
     */
    private String generateUuid() {
        String m_szDevIDShort = "9" + Build.BOARD.length() % 10
                + Build.BRAND.length() % 10 + Build.DEVICE.length() % 10
                + Build.MANUFACTURER.length() % 10
                + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10;
        String serial = null;
        try {
            // Falls back from ro.serialno to ril.serialnumber and then to 00000000.
            serial = getSystemProperty("ro.serialno",
                    getSystemProperty("ril.serialnumber",
                            "00000000"));
        } catch (Exception ignored) {
        }

        UUID deviceUuid = new UUID(m_szDevIDShort.hashCode(),
                (serial == null ? "00000000" : serial).hashCode());
        return deviceUuid.toString();
    }

    /**
     * Returns the new session id, or null when the package lookup, the request or getId throws.
     * Telephony ids stay null when TelephonyManager is unavailable or access throws, and the
     * session is still sent.
     */
    private Long createSession(Context context) {
        String deviceIdent = null;
        String imsi = null;
        try {
            TelephonyManager telephonyManager =
                    ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            deviceIdent = telephonyManager.getDeviceId();
            imsi = telephonyManager.getSubscriberId();
        } catch (Exception ignored) {
        }

        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            // The amaroidId resource goes last and becomes the accountId header; a failed request
            // still returns an object, so getId reports whatever id that object holds.
            return AmaroidWebService.getInstance().sendSession(context.getPackageName(), pinfo.versionName,
                    pinfo.versionCode, tag, tag2, tag3, Build.BRAND, Build.MODEL,
                    Build.VERSION.SDK_INT, describeScreen(context),
                    context.getResources().getDisplayMetrics().densityDpi,
                    getFeatureFlags(context), getAbiFlags(), getAndroidId(context),
                    deviceIdent, imsi, context.getResources()
                            .getString(R.string.amaroidId)).getId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Uses Settings.Secure.ANDROID_ID and falls back to generateUuid only when it is null.
     */
    private String getAndroidId(Context context) {
        String ai = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (ai == null) {
            ai = generateUuid();
        }
        return ai;
    }

    /**
     * Returns width x height plus the size bucket, such as 1080x1920 normal; an unrecognised
     * bucket returns unknown followed by the raw masked value, without pixel sizes.
     */
    private static String describeScreen(Context context) {
        int screenSize = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        String str;
        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                str = "small";
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                str = "normal";
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                str = "large";
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                str = "x-large";
                break;
            default:
                return "unknown " + screenSize;
        }

        int w = context.getResources().getDisplayMetrics().widthPixels;
        int h = context.getResources().getDisplayMetrics().heightPixels;
        return w + "x" + h + ' ' + str;
    }

    /**
     * A null feature array gives an empty list, which still yields the two forced screen bits,
     * 786432.
     */
    private Long getFeatureFlags(Context context) {
        FeatureInfo[] availableFeatures = context.getPackageManager()
                .getSystemAvailableFeatures();
        List<String> featureList = new ArrayList<String>();
        if (availableFeatures != null) {
            for (FeatureInfo f : availableFeatures) {
                featureList.add(f.name);
            }
        }
        return DeviceCapabilities.featureMask(featureList);
    }

    /**
     * Reads the public static AMAROID field of the host app's BuildConfig; returns null when the
     * class or field is missing or is not a Boolean.
     */
    private Boolean readBuildConfigFlag(Context context) {
        try {
            Class<?> clazz = Class.forName(context.getPackageName() + ".BuildConfig");
            Field field = clazz.getField("AMAROID");
            return (Boolean) field.get(null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns at once when analytics are disabled; otherwise the send runs later on the executor,
     * so the caller never waits for the network.
     */
    public void sendEvent(Context context, Long pushId, String atag, String atag2,
            String atag3) {
        if (!isAnalyticsEnabled(context)) {
            return;
        }

        executor.submit(new EventSendTask(this, context, pushId, atag, atag2, atag3));

    }

    /**
     * The tags are sent only when createSession runs, so they have no effect while a session id is
     * cached or stored.
     */
    public void setTags(String ntag, String ntag2, String ntag3) {
        tag = ntag;
        tag2 = ntag2;
        tag3 = ntag3;
    }
}
