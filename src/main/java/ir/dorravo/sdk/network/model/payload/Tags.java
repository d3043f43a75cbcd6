/*
 * Short labels sent with an event; appTarget is an int, unlike the string fields, so it is written
 * as a number.
 */
package ir.dorravo.sdk.network.model.payload;

import com.google.gson.annotations.SerializedName;

public class Tags {
    @SerializedName("brand")
    public String brand;
    @SerializedName("app_id")
    public String appId;
    @SerializedName("app_target")
    public int appTarget;
    @SerializedName("sdk_version")
    public String sdkVersion;
    @SerializedName("sdk_platform")
    public String sdkPlatform;
}
