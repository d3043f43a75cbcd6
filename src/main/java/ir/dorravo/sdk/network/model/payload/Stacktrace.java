package ir.dorravo.sdk.network.model.payload;

import b.c.c.a.c_2;

import java.util.List;

/**
 * Frames keep list order; the list is null until assigned, not empty.
 */
public class Stacktrace {
    @c_2("frames")
    public List<StackFrame> frames;
}
