// Stand-in for the HTTP layer's listener (c.a.c, not served here): told the outcome of each
// request a task has run.
package c.a.c;

public interface RequestListener {

    void onFinished(HttpRequest request, Outcome outcome);
}
