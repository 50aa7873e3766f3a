// Stand-in for the Twitter kit entry point (outside code, not served): initializes the kit once per application.
package c.o.a.a.a;

public final class p {
    private p() {
    }

    public static void a(t config) {
        v.init(config);
    }
}
