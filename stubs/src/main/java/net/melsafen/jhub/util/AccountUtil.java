// Stand-in for the operator-billing SDK's account helper (net.melsafen.jhub.util, not served
// here). Plain: the stand-in holds no operator account, so there is nothing to remove.
package net.melsafen.jhub.util;

public class AccountUtil {

    public static void removeAccount() {
    }
}
