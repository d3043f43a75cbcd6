// Stand-in for the operator-billing SDK's account helper (net.melsafen.jhub.util, not served
// here). Plain: the stand-in holds no operator account, so removing it only counts the call.
package net.melsafen.jhub.util;

public class AccountUtil {

    private static int removals;

    private AccountUtil() {
    }

    public static synchronized void removeAccount() {
        removals++;
    }

    public static synchronized int getRemovalCount() {
        return removals;
    }
}
