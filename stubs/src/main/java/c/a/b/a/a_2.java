// Stand-in for the HTTP layer's error (c.a.b.a, obfuscated, not served here): an exception
// carrying the error code a() that AmaroidWebService passes on.
package c.a.b.a;

public class a_2 extends Exception {

    private final int code;

    public a_2(int code) {
        super("error code " + code);
        this.code = code;
    }

    public int a() {
        return code;
    }
}
