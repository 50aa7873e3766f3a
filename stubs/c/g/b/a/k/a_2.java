// Stand-in for the location services client (outside code, not served): c() answers with the
// platform LocationManager's last known location, GPS first, then network.
package c.g.b.a.k;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class a_2 {
    private final Context context;

    public a_2(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    /** A completed task with the last known location (null when none), or failed without permission. */
    public c.g.b.a.p.f_2<Location> c() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return new c.g.b.a.p.f_2<>(null, new IllegalStateException("no location service"));
        }
        try {
            // The location comes from LocationManager, the GPS fix first and then the network one,
            // rather than from the fused provider the library uses.
            Location location = lastKnown(manager, LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = lastKnown(manager, LocationManager.NETWORK_PROVIDER);
            }
            return new c.g.b.a.p.f_2<>(location, null);
        } catch (SecurityException e) {
            return new c.g.b.a.p.f_2<>(null, e);
        }
    }

    private static Location lastKnown(LocationManager manager, String provider) {
        try {
            return manager.getLastKnownLocation(provider);
        } catch (IllegalArgumentException unknownProvider) {
            return null;
        }
    }
}
