// Stand-in for the map library's marker delegate proxy (outside code, not served). Transaction 1
// removes the marker from its map.
package c.g.b.a.j.j;

import android.os.IBinder;

public class i extends a_2 {
    public static final String DESCRIPTOR = "c.g.b.a.j.j.i";

    public i(IBinder remote) {
        super(remote, DESCRIPTOR);
    }
}
