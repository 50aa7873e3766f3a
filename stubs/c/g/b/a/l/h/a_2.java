// Stand-in for the maps library's bitmap descriptor (outside code, not served): a marker icon, held
// as the object wrapper the icon factory replied with.
package c.g.b.a.l.h;

import android.graphics.Bitmap;

public final class a_2 {
    public final c.g.b.a.f.b_2 a;

    public a_2(c.g.b.a.f.b_2 wrapper) {
        if (wrapper == null) {
            throw new IllegalArgumentException("wrapper cannot be null");
        }
        this.a = wrapper;
    }

    /** The icon's bitmap, or null when the wrapper holds no bitmap. */
    public Bitmap getBitmap() {
        if (a instanceof c.g.b.a.f.b_2.a_2) {
            Object value = ((c.g.b.a.f.b_2.a_2) a).get();
            if (value instanceof Bitmap) {
                return (Bitmap) value;
            }
        }
        return null;
    }
}
