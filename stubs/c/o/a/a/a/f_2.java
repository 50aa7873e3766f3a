// Stand-in for the Twitter kit session manager (outside code, not served): holds the active session.
package c.o.a.a.a;

import java.util.concurrent.atomic.AtomicReference;

public class f_2<T extends n> {
    /** The active session, or null. */
    public final AtomicReference<T> f = new AtomicReference<>();

    public T a() {
        return f.get();
    }

    /** Clears the active session. */
    public void c() {
        f.set(null);
    }

    /** Clears the session of the given user id. */
    public void a(long id) {
        T session = f.get();
        // Only the active session is held, unlike the Twitter kit, which keeps one per id.
        if (session != null && session.b == id) {
            f.compareAndSet(session, null);
        }
    }

    /** Makes a session the active one. */
    public void b(T session) {
        f.set(session);
    }
}
