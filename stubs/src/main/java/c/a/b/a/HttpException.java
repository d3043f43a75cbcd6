// Stand-in for the HTTP layer's error (c.a.b.a, not served here): an exception carrying the
// error code getCode() that AmaroidWebService passes on.
package c.a.b.a;

public class HttpException extends Exception {

    private final int code;

    public HttpException(int code) {
        super("error code " + code);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
