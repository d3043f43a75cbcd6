package ir.dorravo.sdk.network.model.payload;

import b.c.c.a.c_2;

/**
 * Plain holder of app identity and version data, each field tagged with a snake_case name through
 * c_2.
 */
public class AppInfo {
    @c_2("app_name")
    public String appName;
    @c_2("app_version")
    public String appVersion;
    @c_2("app_version_code")
    public long appVersionCode;
    @c_2("app_id")
    public String appId;
    @c_2("app_package_name")
    public String appPackageName;
    @c_2("app_target_sdk_version")
    public int appTargetSdkVersion;
    @c_2("app_min_sdk_version")
    public int appMinSdkVersion;
}
