/*
 * Maps known Android feature names and ABI names to single bits and folds a list of names into one
 * long bitmask. Both tables are filled once in the static initializer. The two mask methods look
 * up each name, OR in its bit when found and skip unknown names, so neither order nor duplicates
 * in the input change the result.
 */
package net.melsafen.amaroidsdk;

import java.util.HashMap;
import java.util.List;

public class DeviceCapabilities {

    public static HashMap<String, Long> featureFlags = new HashMap<String, Long>();
    public static HashMap<String, Long> abiFlags = new HashMap<String, Long>();

    static {
        // The constant is long, so shifts above 31 stay in range: mask << 33 is 8589934592, which
        // an int could not hold.
        final long mask = 0x1;
        featureFlags.put("android.hardware.audio.low_latency", 1 * mask);
        featureFlags.put("android.hardware.bluetooth", 1 * (mask << 2));
        featureFlags.put("android.hardware.camera", 1 * (mask << 3));
        featureFlags.put("android.hardware.camera.autofocus", 1 * (mask << 4));
        featureFlags.put("android.hardware.camera.flash", 1 * (mask << 5));
        featureFlags.put("android.hardware.camera.front", 1 * (mask << 6));
        featureFlags.put("android.hardware.location", 1 * (mask << 7));
        featureFlags.put("android.hardware.location.network", 1 * (mask << 8));
        featureFlags.put("android.hardware.location.gps", 1 * (mask << 9));
        featureFlags.put("android.hardware.microphone", 1 * (mask << 10));
        featureFlags.put("android.hardware.nfc", 1 * (mask << 11));
        featureFlags.put("android.hardware.sensor.accelerometer", 1 * (mask << 12));
        featureFlags.put("android.hardware.sensor.barometer", 1 * (mask << 13));
        featureFlags.put("android.hardware.sensor.compass", 1 * (mask << 14));
        featureFlags.put("android.hardware.sensor.gyroscope", 1 * (mask << 15));
        featureFlags.put("android.hardware.sensor.light", 1 * (mask << 16));
        featureFlags.put("android.hardware.sensor.proximity", 1 * (mask << 17));
        // Landscape and portrait hold bits 18 and 19, the same bits featureMask sets on every
        // call.
        featureFlags.put("android.hardware.screen.landscape", 1 * (mask << 18));
        featureFlags.put("android.hardware.screen.portrait", 1 * (mask << 19));
        featureFlags.put("android.hardware.telephony", 1 * (mask << 20));
        featureFlags.put("android.hardware.telephony.cdma", 1 * (mask << 21));
        featureFlags.put("android.hardware.telephony.gsm", 1 * (mask << 22));
        featureFlags.put("android.hardware.type.television", 1 * (mask << 23));
        featureFlags.put("android.hardware.faketouch", 1 * (mask << 24));
        featureFlags.put("android.hardware.faketouch.multitouch.distinct", 1 * (mask << 25));
        featureFlags.put("android.hardware.faketouch.multitouch.jazzhand", 1 * (mask << 26));
        featureFlags.put("android.hardware.touchscreen", 1 * (mask << 27));
        featureFlags.put("android.hardware.touchscreen.multitouch", 1 * (mask << 28));
        featureFlags.put("android.hardware.touchscreen.multitouch.distinct", 1 * (mask << 29));
        featureFlags.put("android.hardware.touchscreen.multitouch.jazzhand", 1 * (mask << 30));
        // From here on the values exceed the int range; usb.host is 2147483648.
        featureFlags.put("android.hardware.usb.host", 1 * (mask << 31));
        featureFlags.put("android.hardware.usb.accessory", 1 * (mask << 32));
        featureFlags.put("android.hardware.wifi", 1 * (mask << 33));

        featureFlags.put("android.software.live_wallpaper", 1 * (mask << 34));
        featureFlags.put("android.software.sip", 1 * (mask << 35));
        featureFlags.put("android.software.sip.voip", 1 * (mask << 36));

        // ABI bits are numbered separately from feature bits and run from 0 through 7.
        abiFlags.put("armeabi", 1 * mask);
        abiFlags.put("armeabi-v7a", 1 * (mask << 1));
        abiFlags.put("mips", 1 * (mask << 2));
        abiFlags.put("x86", 1 * (mask << 3));
        abiFlags.put("arm64", 1 * (mask << 4));
        abiFlags.put("arm64-v8a", 1 * (mask << 5));
        abiFlags.put("mips64", 1 * (mask << 6));
        abiFlags.put("x86_64", 1 * (mask << 7));

    }

    /**
     * For example, a list holding bluetooth and wifi gives 4 | 8589934592, and the added bits 18
     * and 19 make 8590721028.
     */
    public static long featureMask(List<String> list) {
        long featureMask = 0;
        for (String featureString : list) {
            // A null element looks up as null in the HashMap and is skipped.
            Long featureFlag = featureFlags.get(featureString);
            if (featureFlag != null) {
                featureMask = featureMask | featureFlag;
            }
        }
        // always report landscape (18) and portrait (19)
        featureMask = featureMask | (1 << 18) | (1 << 19);
        // All table values are positive, so with the forced screen bits the result is never below
        // 786432.
        return featureMask;
    }

    /**
     * Same fold as featureMask but with no forced bits, so an empty or all-unknown list gives 0;
     * arm64-v8a and armeabi-v7a give 32 | 2 = 34.
     */
    public static long abiMask(List<String> list) {
        long abiMask = 0;
        for (String featureString : list) {
            Long abiFlag = abiFlags.get(featureString);
            if (abiFlag != null) {
                abiMask = abiMask | abiFlag;
            }
        }
        return abiMask;
    }
}
