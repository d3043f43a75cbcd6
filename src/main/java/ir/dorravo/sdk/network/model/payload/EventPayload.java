package ir.dorravo.sdk.network.model.payload;

import b.c.c.a.c_2;

/**
 * Top-level object joining message, contexts, tags and exception; timestamp is carried as text.
 */
public class EventPayload {
    @c_2("message")
    public String message;
    @c_2("timestamp")
    public String timestamp;
    @c_2("platform")
    public String platform;
    @c_2("contexts")
    public Contexts contexts;
    @c_2("tags")
    public Tags tags;
    @c_2("sentry.interfaces.Exception")
    public ExceptionInterface exception;
}
