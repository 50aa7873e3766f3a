// Stand-in for the maps library's map fragment (outside code, not served; nothing is rendered): a
// plain fragment with an empty view of its own that owns one map object and hands it to callbacks.
// It also installs the in-process marker-icon factory as c.g.b.a.j.a.s52.a_5 when that is unset.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Extends the platform android.app.Fragment, while the library's SupportMapFragment extends the
 * support-library Fragment and is added through a support FragmentManager.
 */
public class SupportMapFragment extends Fragment {
    private final c.g.b.a.l.a_2 map = new c.g.b.a.l.a_2();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    /** Hands the map to the callback on the main thread, once the current main-thread work is done. */
    public void a(c.g.b.a.l.c_2 callback) {
        mainHandler.post(() -> {
            if (c.g.b.a.j.a.s52.a_5 == null) {
                c.g.b.a.j.a.s52.a_5 = new c.g.b.a.j.j.f_2(new IconFactory());
            }
            callback.a(map);
        });
    }

    /** The map this fragment owns (for the host or a test). */
    public c.g.b.a.l.a_2 getMap() {
        return map;
    }

    /** The marker-icon factory: transaction 6 reads a Bitmap and replies with a binder wrapping it. */
    private static final class IconFactory extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 6) {
                data.enforceInterface(c.g.b.a.j.j.f_2.DESCRIPTOR);
                Bitmap bitmap = data.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(data) : null;
                if (bitmap == null) {
                    throw new IllegalArgumentException("a bitmap is required");
                }
                reply.writeNoException();
                reply.writeStrongBinder(new c.g.b.a.f.b_2.a_2(bitmap));
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
