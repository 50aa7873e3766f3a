// Stand-in for the map library's parcel helper (outside code, not served): writes a Parcelable
// behind a presence flag, the way the receiving side reads it back.
package c.g.b.a.j.j;

import android.os.Parcel;
import android.os.Parcelable;

public class c_2 {
    public static void a(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }
}
