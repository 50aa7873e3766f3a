// Stand-in for the barcode-scanner library's configuration/builder (outside code, not served).
// a activity, b root view, m prompt text, h result callback; g, j, f and n are the library's
// scanner options, kept as set (the stand-in camera has no flash, sound, facing or overlay mode).
package c.e.a;

import android.app.Activity;
import android.view.ViewGroup;

public class k {
    public Activity a;
    public ViewGroup b;
    public boolean g;
    public boolean j;
    public int f;
    public int n;
    public String m;
    public f_2.a_2 h;

    public k() {
    }

    /** Builds the scanner; an activity and a result callback are required. */
    public f_2 a() {
        if (a == null) {
            throw new IllegalStateException("an activity is required to build the scanner");
        }
        if (h == null) {
            throw new IllegalStateException("a result callback is required to build the scanner");
        }
        return new f_2(this);
    }
}
