// Stand-in for the map library's marker-icon (bitmap descriptor) factory interface (outside code,
// not served). The app only holds it and casts it to the proxy f_2.
package c.g.b.a.j.j;

public interface d_2 {
}
