// Stand-in for the play-services object-wrapper interface (outside code, not served): a binder that
// carries a plain Java object across an in-process transaction.
package c.g.b.a.f;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface b_2 extends IInterface {
    String DESCRIPTOR = "c.g.b.a.f.b_2";

    /** The in-process wrapper: a local Binder holding the wrapped object. */
    class a_2 extends Binder implements b_2 {
        private final Object value;

        public a_2(Object value) {
            this.value = value;
            attachInterface(this, DESCRIPTOR);
        }

        /** The wrapped object. */
        public Object get() {
            return value;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /** The wrapper behind a binder read from a reply; null for a null binder. */
        public static b_2 a(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof b_2) {
                return (b_2) local;
            }
            // A binder from another process is refused here, where the library's asInterface would
            // wrap it in a proxy.
            throw new IllegalArgumentException("not an in-process object wrapper: " + binder);
        }
    }
}
