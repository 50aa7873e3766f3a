// Stand-in for the location services entry point (outside code, not served): gives the
// last-location client for a context.
package c.g.b.a.k;

import android.content.Context;

public class b_2 {
    public static a_2 a(Context context) {
        return new a_2(context);
    }
}
