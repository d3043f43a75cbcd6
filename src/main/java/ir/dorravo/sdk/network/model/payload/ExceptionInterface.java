package ir.dorravo.sdk.network.model.payload;

import b.c.c.a.c_2;

/**
 * Exception type and value text, plus its Stacktrace of frames.
 */
public class ExceptionInterface {
    @c_2("type")
    public String type;
    @c_2("value")
    public String value;
    @c_2("stacktrace")
    public Stacktrace stacktrace;
}
