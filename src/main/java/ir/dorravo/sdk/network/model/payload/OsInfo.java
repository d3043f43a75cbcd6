package ir.dorravo.sdk.network.model.payload;

import b.c.c.a.c_2;

/**
 * Operating system description; sdkVersion is numeric while version is text.
 */
public class OsInfo {
    @c_2("build")
    public String build;
    @c_2("rooted")
    public boolean rooted;
    @c_2("version")
    public String version;
    @c_2("name")
    public String name;
    @c_2("sdk_version")
    public int sdkVersion;
}
