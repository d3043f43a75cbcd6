package ir.dorravo.sdk.network.model.payload;

import com.google.gson.annotations.SerializedName;

/**
 * Plain holder of app identity and version data, each field tagged with a snake_case name through
 * SerializedName.
 */
public class AppInfo {
    @SerializedName("app_name")
    public String appName;
    @SerializedName("app_version")
    public String appVersion;
    @SerializedName("app_version_code")
    public long appVersionCode;
    @SerializedName("app_id")
    public String appId;
    @SerializedName("app_package_name")
    public String appPackageName;
    @SerializedName("app_target_sdk_version")
    public int appTargetSdkVersion;
    @SerializedName("app_min_sdk_version")
    public int appMinSdkVersion;
}
