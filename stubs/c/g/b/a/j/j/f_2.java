// Stand-in for the map library's marker-icon factory proxy (outside code, not served). Transaction 6
// carries a Bitmap and answers with a binder that wraps it.
package c.g.b.a.j.j;

import android.os.IBinder;

public class f_2 extends a_2 implements d_2 {
    public static final String DESCRIPTOR = "c.g.b.a.j.j.d_2";

    public f_2(IBinder remote) {
        super(remote, DESCRIPTOR);
    }
}
