// Stand-in for the HTTP layer's outcome (c.a.c, obfuscated, not served here): a = answered with
// a success status, c = failed (an error status or no answer).
package c.a.c;

public enum b_2 {
    a,
    c
}
