/*
 * Carries operating system facts; sdkVersion is a primitive int, so it is written as 0 when never
 * assigned.
 */
package ir.dorravo.sdk.network.model.payload;

import com.google.gson.annotations.SerializedName;

public class OsInfo {
    @SerializedName("build")
    public String build;
    @SerializedName("rooted")
    public boolean rooted;
    @SerializedName("version")
    public String version;
    @SerializedName("name")
    public String name;
    @SerializedName("sdk_version")
    public int sdkVersion;
}
