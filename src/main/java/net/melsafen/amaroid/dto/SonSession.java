/*
 * Extends the error-code answer with the id of the session the server opened.
 */
package net.melsafen.amaroid.dto;

import net.melsafen.amaroidsdk.dto.SonSuccess;

/**
 * The answer to a session request: the new session's id, null when the call failed.
 */
public class SonSession extends SonSuccess {
    /**
     * Null whenever the server sent no id, as AnalyticsTest sees with error 102.
     */
    private Long id;

    public Long getId() {
        return id;
    }
}
