/*
 * Holds one analytics event for AmaroidWebService to serialize; each field has only a setter, so a
 * value reaches the server only by being serialized, and a field that is never set stays null.
 */
package net.melsafen.amaroid.dto;

/**
 * One event as AmaroidWebService sends it; Gson writes the fields under these names into the
 * "param" value.
 */
public class ReqEvent {
    private String type;
    /**
     * Boxed so that an event without a session can leave it null; with Gson's default settings,
     * null fields are left out of the output rather than written.
     */
    private Long sessionId;
    private Long pushId;
    private String pushAction;
    private String pushTarget;
    private String userAction;
    private String pageName;

    public void setType(String type) {
        this.type = type;
    }

    public void setSessionId(Long sessionId) {
        this.sessionId = sessionId;
    }

    public void setPushId(Long pushId) {
        this.pushId = pushId;
    }

    public void setPushAction(String pushAction) {
        this.pushAction = pushAction;
    }

    public void setPushTarget(String pushTarget) {
        this.pushTarget = pushTarget;
    }

    public void setUserAction(String userAction) {
        this.userAction = userAction;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
}
