/*
 * Wraps the list of stack frames under a single frames key.
 */
package ir.dorravo.sdk.network.model.payload;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Stacktrace {
    @SerializedName("frames")
    public List<StackFrame> frames;
}
