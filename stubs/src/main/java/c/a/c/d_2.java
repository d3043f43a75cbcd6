// Stand-in for the HTTP layer's task (c.a.c, obfuscated, not served here): a() runs it.
package c.a.c;

public interface d_2 {

    void a();
}
