/*
 * Collects what a session request reports about the app build, up to three tags and the device,
 * filled one setter at a time and then serialized by Gson into the "param" value. Nothing in the
 * class reads the fields back. Every member is boxed or a String, so a value left unset stays null
 * and, under Gson's default settings, is left out of the output.
 */
package net.melsafen.amaroid.dto;

/**
 * A session request as AmaroidWebService sends it: the app, its tags and the device. Gson writes
 * the fields under these names into the "param" value.
 */
public class ReqSession {
    private String packageName;
    private String versionName;
    private Long versionCode;
    /**
     * AnalyticsTest looks for "tag" directly followed by "tag2" in the serialized text after
     * setTags("Ads", ..., null), so these two fields must keep this order, and a null tag3 writes
     * nothing between or after them.
     */
    private String tag;
    private String tag2;
    private String tag3;
    private String hostBrand;
    private String hostModel;
    private String hostLayout;
    private Integer hostApiLevel;
    private Integer hostDensity;
    /**
     * Both masks are Long, so a mask can carry bits above 31, such as the feature bits 33 and 36
     * that AnalyticsTest checks.
     */
    private Long hostFeatureMask;
    private Long hostNativeMask;
    private String deviceIdent;
    private String imei;
    private String imsi;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionCode(Long versionCode) {
        this.versionCode = versionCode;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTag2(String tag2) {
        this.tag2 = tag2;
    }

    public void setTag3(String tag3) {
        this.tag3 = tag3;
    }

    public void setHostBrand(String hostBrand) {
        this.hostBrand = hostBrand;
    }

    public void setHostModel(String hostModel) {
        this.hostModel = hostModel;
    }

    public void setHostLayout(String hostLayout) {
        this.hostLayout = hostLayout;
    }

    public void setHostApiLevel(Integer hostApiLevel) {
        this.hostApiLevel = hostApiLevel;
    }

    public void setHostDensity(Integer hostDensity) {
        this.hostDensity = hostDensity;
    }

    public void setHostFeatureMask(Long hostFeatureMask) {
        this.hostFeatureMask = hostFeatureMask;
    }

    public void setHostNativeMask(Long hostNativeMask) {
        this.hostNativeMask = hostNativeMask;
    }

    public void setDeviceIdent(String deviceIdent) {
        this.deviceIdent = deviceIdent;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }
}
