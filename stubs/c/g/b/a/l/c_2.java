// Stand-in for the maps library's on-map-ready callback (outside code, not served).
package c.g.b.a.l;

public interface c_2 {
    void a(a_2 map);
}
