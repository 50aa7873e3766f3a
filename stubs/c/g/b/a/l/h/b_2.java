// Stand-in for the maps library's marker (outside code, not served): a() is the title, a_5 the
// delegate proxy whose transaction 1 removes the marker from its map.
package c.g.b.a.l.h;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.LatLng;

public final class b_2 {
    public final c.g.b.a.j.j.i a_5;
    /**
     * This is fixed when the marker is made, while the library's Marker can be moved with
     * setPosition.
     */
    private final LatLng position;
    private final String title;
    private final a_2 icon;

    public b_2(c.g.b.a.j.j.i delegate, LatLng position, String title, a_2 icon) {
        this.a_5 = delegate;
        this.position = position;
        this.title = title;
        this.icon = icon;
    }

    /** The title. */
    public String a() {
        return title;
    }

    public LatLng getPosition() {
        return position;
    }

    /** The icon's bitmap, or null for a marker without an icon. */
    public Bitmap getIcon() {
        return icon == null ? null : icon.getBitmap();
    }
}
