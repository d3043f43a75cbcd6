/*
 * Base of every analytics answer, such as SonSession, whose only state is the error code.
 */
package net.melsafen.amaroidsdk.dto;

/**
 * The analytics server's answer; errorCode 0 is success. AmaroidWebService also fills it with its
 * own codes (98, 99) when a call fails, so it needs the public no-argument constructor.
 */
public class SonSuccess {
    /**
     * An int, so a freshly built answer reads 0, which counts as success until someone sets a
     * code.
     */
    private int errorCode;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
