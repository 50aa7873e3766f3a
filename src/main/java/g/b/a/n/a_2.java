/*
 * Declares a contract that yields an array of k, a Class, and another a_2.
 */
package g.b.a.n;

import g.b.a.k;

public interface a_2 {
    k[] a();

    Class<?> b();

    a_2 c();
}
