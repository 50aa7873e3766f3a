// Stand-in for the maps library's camera position (outside code, not served): the app reads the
// target as field b and the zoom as field c from the map's a().
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng b;
    public final float c;

    public CameraPosition(LatLng target, float zoom) {
        if (target == null) {
            // IllegalArgumentException here; the library throws NullPointerException for a null
            // camera target.
            throw new IllegalArgumentException("camera target cannot be null");
        }
        this.b = target;
        this.c = zoom;
    }

    @Override
    public String toString() {
        return "CameraPosition{target=" + b + ", zoom=" + c + "}";
    }
}
