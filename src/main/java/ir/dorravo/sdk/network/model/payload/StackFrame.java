package ir.dorravo.sdk.network.model.payload;

import b.c.c.a.c_2;

/**
 * One frame; lineno reads 0 and inApp false when never set.
 */
public class StackFrame {
    @c_2("filename")
    public String filename;
    @c_2("module")
    public String module;
    @c_2("in_app")
    public boolean inApp;
    @c_2("function")
    public String function;
    @c_2("lineno")
    public int lineno;
}
