/*
 * Describes the reporting SDK itself: version name and numeric code, plugin version, build type
 * and platform, each under a snake_case JSON key.
 */
package ir.dorravo.sdk.network.model.payload;

import com.google.gson.annotations.SerializedName;

public class SdkInfo {
    @SerializedName("sdk_version_name")
    public String sdkVersionName;
    @SerializedName("sdk_version_code")
    public int sdkVersionCode;
    @SerializedName("sdk_plugin_version")
    public String sdkPluginVersion;
    @SerializedName("sdk_build_type")
    public String sdkBuildType;
    @SerializedName("sdk_platform")
    public String sdkPlatform;
}
