// Stand-in for the maps library's marker options (outside code, not served): b position, c_4 title,
// e icon.
package c.g.b.a.l.h;

import com.google.android.gms.maps.model.LatLng;

public final class c_2 {
    public LatLng b;
    public String c_4;
    public a_2 e;

    public c_2() {
    }
}
