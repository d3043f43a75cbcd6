// Stand-in for the HTTP layer's task (c.a.c, not served here): execute() runs it.
package c.a.c;

public interface Task {

    void execute();
}
