// Stand-in for the HTTP layer's outcome (c.a.c, not served here): SUCCESS = answered with a
// success status, FAILURE = failed (an error status or no answer).
package c.a.c;

public enum Outcome {
    SUCCESS,
    FAILURE
}
