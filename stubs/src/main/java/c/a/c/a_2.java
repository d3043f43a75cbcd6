// Stand-in for the HTTP layer's request (c.a.c, obfuscated, not served here), as
// net.melsafen.amaroid.api.AmaroidWebService builds it: url, form values and method, headers m,
// the destination of the response body, and after a failure its error code f and message g.
package c.a.c;

import java.io.OutputStream;
import java.util.Map;

public class a_2 {

    /**
     * The HTTP method.
     */
    public enum a_3 { POST }

    final String url;
    final Map<String, f_2> params;
    final a_3 method;
    OutputStream output;

    /**
     * Headers sent with the request; may stay null.
     */
    public Map<String, String> m;
    /**
     * A flag the caller sets from its isEnabled(); the stand-in keeps it and sends either way.
     */
    public boolean l;
    /**
     * After a failure: the HTTP status code, or 0 when no answer arrived.
     */
    public int f;
    /**
     * After a failure: what went wrong.
     */
    public String g;

    /**
     * params may be null for a form without values.
     */
    public a_2(String url, Map<String, f_2> params, a_3 method) {
        this.url = url;
        this.params = params;
        this.method = method;
    }

    /**
     * Where the response body goes on success.
     */
    public void a(OutputStream output) {
        this.output = output;
    }
}
