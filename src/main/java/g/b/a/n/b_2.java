/*
 * Declares a lookup that takes a Class and returns the matching a_2.
 */
package g.b.a.n;

public interface b_2 {
    a_2 a(Class<?> type);
}
