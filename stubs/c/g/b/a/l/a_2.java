// Stand-in for the maps library's map object (outside code, not served; nothing is rendered): keeps
// the camera, the my-location flag, the markers and six listeners. The host or a test drives it with
// moveCamera, clickMarker, clickMap, longClickMap, clickMyLocationButton and clickMyLocation, and
// reads it with getMarkers and isMyLocationEnabled.
package c.g.b.a.l;

import android.location.Location;
import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class a_2 {
    /** Camera-idle listener. */
    public interface a_3 {
        void c();
    }

    /** Map-click listener. */
    public interface b_2 {
        void a(LatLng point);
    }

    /** Map-long-click listener. */
    public interface c_2 {
        void b(LatLng point);
    }

    /** Marker-click listener; true consumes the click. */
    public interface d_2 {
        boolean a(c.g.b.a.l.h.b_2 marker);
    }

    /** My-location-button listener; true consumes the click. */
    public interface e_2 {
        boolean a();
    }

    /** My-location-dot click listener. */
    public interface f_2 {
        void a(Location location);
    }

    private final List<c.g.b.a.l.h.b_2> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f);
    private boolean myLocationEnabled;
    private a_3 cameraIdleListener;
    private b_2 mapClickListener;
    private c_2 mapLongClickListener;
    private d_2 markerClickListener;
    private e_2 myLocationButtonListener;
    private f_2 myLocationClickListener;

    public a_2() {
    }

    /** The current camera position. */
    public CameraPosition a() {
        return camera;
    }

    /** Turns the my-location layer on or off. */
    public void a(boolean enabled) {
        // There is no permission check here; the library throws SecurityException when location
        // permission is missing.
        myLocationEnabled = enabled;
    }

    public void a(a_3 listener) {
        cameraIdleListener = listener;
    }

    public void a(b_2 listener) {
        mapClickListener = listener;
    }

    public void a(c_2 listener) {
        mapLongClickListener = listener;
    }

    public void a(d_2 listener) {
        markerClickListener = listener;
    }

    public void a(e_2 listener) {
        myLocationButtonListener = listener;
    }

    public void a(f_2 listener) {
        myLocationClickListener = listener;
    }

    /** Adds a marker built from the options and returns it. */
    public c.g.b.a.l.h.b_2 a(c.g.b.a.l.h.c_2 options) {
        if (options.b == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        MarkerDelegate delegate = new MarkerDelegate();
        c.g.b.a.l.h.b_2 marker = new c.g.b.a.l.h.b_2(new c.g.b.a.j.j.i(delegate), options.b, options.c_4, options.e);
        delegate.marker = marker;
        markers.add(marker);
        return marker;
    }

    // ---- host / test side ----

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** The markers now on the map, in the order they were added. */
    public List<c.g.b.a.l.h.b_2> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /** Moves the camera to target/zoom, then reports the camera idle to its listener. */
    public void moveCamera(LatLng target, float zoom) {
        camera = new CameraPosition(target, zoom);
        if (cameraIdleListener != null) {
            cameraIdleListener.c();
        }
    }

    /** Clicks a marker that is on the map; returns the listener's answer (false if none or not on the map). */
    public boolean clickMarker(c.g.b.a.l.h.b_2 marker) {
        if (!markers.contains(marker) || markerClickListener == null) {
            return false;
        }
        // When the listener returns false, nothing more happens here, while the library would move
        // the camera to the marker and open its info window.
        return markerClickListener.a(marker);
    }

    public void clickMap(LatLng point) {
        if (mapClickListener != null) {
            mapClickListener.a(point);
        }
    }

    public void longClickMap(LatLng point) {
        if (mapLongClickListener != null) {
            mapLongClickListener.b(point);
        }
    }

    /** Clicks the my-location button (only shown while the layer is on); returns the listener's answer. */
    public boolean clickMyLocationButton() {
        if (!myLocationEnabled || myLocationButtonListener == null) {
            return false;
        }
        // When the listener returns false, nothing more happens here, while the library would then
        // centre the camera on the user's location.
        return myLocationButtonListener.a();
    }

    /** Clicks the my-location dot at the given location (only shown while the layer is on). */
    public void clickMyLocation(Location location) {
        if (myLocationEnabled && myLocationClickListener != null) {
            myLocationClickListener.a(location);
        }
    }

    /** The marker's delegate: answers the remove transaction (code 1) in-process. */
    private final class MarkerDelegate extends Binder {
        c.g.b.a.l.h.b_2 marker;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                data.enforceInterface(c.g.b.a.j.j.i.DESCRIPTOR);
                markers.remove(marker);
                if (reply != null) {
                    reply.writeNoException();
                }
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
