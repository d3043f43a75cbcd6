/*
 * One stack frame as file, module, function and line number plus an inApp flag; lineno stays 0
 * when never set.
 */
package ir.dorravo.sdk.network.model.payload;

import com.google.gson.annotations.SerializedName;

public class StackFrame {
    @SerializedName("filename")
    public String filename;
    @SerializedName("module")
    public String module;
    @SerializedName("in_app")
    public boolean inApp;
    @SerializedName("function")
    public String function;
    @SerializedName("lineno")
    public int lineno;
}
