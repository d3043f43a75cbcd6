package ir.dorravo.sdk.network.model.payload;

import b.c.c.a.c_2;

/**
 * Nests the SDK, app, OS and device descriptions; each stays null until assigned.
 */
public class Contexts {
    @c_2("metrix_sdk")
    public SdkInfo metrixSdk;
    @c_2("app")
    public AppInfo app;
    @c_2("os")
    public OsInfo os;
    @c_2("device")
    public DeviceInfo device;
}
