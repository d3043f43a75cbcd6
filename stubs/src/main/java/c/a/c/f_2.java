// Stand-in for the HTTP layer's form value (c.a.c, obfuscated, not served here): one value of
// the posted form.
package c.a.c;

public class f_2 {

    final String value;

    /**
     * contentType is null for a plain text value, the only kind the app sends; the form is
     * posted url-encoded.
     */
    public f_2(String contentType, String value) {
        this.value = value;
    }
}
