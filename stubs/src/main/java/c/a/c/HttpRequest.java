// Stand-in for the HTTP layer's request (c.a.c, not served here), as
// net.melsafen.amaroid.api.AmaroidWebService builds it: url, form values and method, headers,
// the destination of the response body, and after a failure its error code and message.
package c.a.c;

import java.io.OutputStream;
import java.util.Map;

public class HttpRequest {

    /**
     * The HTTP method.
     */
    public enum Method { POST }

    final String url;
    final Map<String, FormValue> params;
    final Method method;
    OutputStream output;

    /**
     * Headers sent with the request; may stay null.
     */
    public Map<String, String> headers;
    /**
     * A flag the caller sets from its isEnabled(); the stand-in keeps it and sends either way.
     */
    public boolean enabled;
    /**
     * After a failure: the HTTP status code, or 0 when no answer arrived.
     */
    public int errorCode;
    /**
     * After a failure: what went wrong.
     */
    public String errorMessage;

    /**
     * params may be null for a form without values.
     */
    public HttpRequest(String url, Map<String, FormValue> params, Method method) {
        this.url = url;
        this.params = params;
        this.method = method;
    }

    /**
     * Where the response body goes on success.
     */
    public void setOutput(OutputStream output) {
        this.output = output;
    }
}
