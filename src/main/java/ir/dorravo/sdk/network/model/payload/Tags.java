package ir.dorravo.sdk.network.model.payload;

import b.c.c.a.c_2;

/**
 * Short tag set; sdkVersion here is text, unlike SdkInfo's int sdkVersionCode.
 */
public class Tags {
    @c_2("brand")
    public String brand;
    @c_2("app_id")
    public String appId;
    @c_2("app_target")
    public int appTarget;
    @c_2("sdk_version")
    public String sdkVersion;
    @c_2("sdk_platform")
    public String sdkPlatform;
}
