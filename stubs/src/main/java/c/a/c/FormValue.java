// Stand-in for the HTTP layer's form value (c.a.c, not served here): one value of the posted
// form.
package c.a.c;

public class FormValue {

    final String value;

    /**
     * contentType is null for a plain text value, the only kind the app sends; the form is
     * posted url-encoded.
     */
    public FormValue(String contentType, String value) {
        this.value = value;
    }
}
