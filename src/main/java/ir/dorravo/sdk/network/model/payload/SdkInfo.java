package ir.dorravo.sdk.network.model.payload;

import b.c.c.a.c_2;

/**
 * Describes the SDK itself; only sdkVersionCode is numeric, the rest is text.
 */
public class SdkInfo {
    @c_2("sdk_version_name")
    public String sdkVersionName;
    @c_2("sdk_version_code")
    public int sdkVersionCode;
    @c_2("sdk_plugin_version")
    public String sdkPluginVersion;
    @c_2("sdk_build_type")
    public String sdkBuildType;
    @c_2("sdk_platform")
    public String sdkPlatform;
}
