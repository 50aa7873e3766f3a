// Stand-in for the Twitter kit session base (outside code, not served): a session with its user id.
package c.o.a.a.a;

public class n {
    public final long b;

    public n(long id) {
        b = id;
    }
}
