/*
 * Groups the SDK, app, OS and device records into one object that Gson writes under four keys.
 */
package ir.dorravo.sdk.network.model.payload;

import com.google.gson.annotations.SerializedName;

public class Contexts {
    @SerializedName("metrix_sdk")
    public SdkInfo metrixSdk;
    @SerializedName("app")
    public AppInfo app;
    @SerializedName("os")
    public OsInfo os;
    @SerializedName("device")
    public DeviceInfo device;
}
