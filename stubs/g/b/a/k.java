// Stand-in for an outside library type (outside code, not served) that only g.b.a.n.a_2 names, as the
// element type of the array its a() returns. Nothing else uses it.
package g.b.a;

public interface k {
}
