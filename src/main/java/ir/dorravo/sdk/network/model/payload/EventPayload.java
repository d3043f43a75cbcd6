/*
 * Top-level event record: message, timestamp and platform strings plus nested contexts, tags and
 * exception objects, each under its own JSON key.
 */
package ir.dorravo.sdk.network.model.payload;

import com.google.gson.annotations.SerializedName;

public class EventPayload {
    @SerializedName("message")
    public String message;
    @SerializedName("timestamp")
    public String timestamp;
    @SerializedName("platform")
    public String platform;
    @SerializedName("contexts")
    public Contexts contexts;
    @SerializedName("tags")
    public Tags tags;
    @SerializedName("sentry.interfaces.Exception")
    public ExceptionInterface exception;
}
