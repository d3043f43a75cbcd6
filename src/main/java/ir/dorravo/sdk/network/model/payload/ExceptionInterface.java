/*
 * Describes one exception by type and value strings, with its stack frames nested under
 * stacktrace.
 */
package ir.dorravo.sdk.network.model.payload;

import com.google.gson.annotations.SerializedName;

public class ExceptionInterface {
    @SerializedName("type")
    public String type;
    @SerializedName("value")
    public String value;
    @SerializedName("stacktrace")
    public Stacktrace stacktrace;
}
