// Stand-in for the HTTP layer's listener (c.a.c, obfuscated, not served here): told the outcome
// of each request a task has run.
package c.a.c;

public interface c_2 {

    void a(a_2 request, b_2 outcome);
}
