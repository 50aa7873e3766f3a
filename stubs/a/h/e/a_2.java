// Stand-in for the shortened-name AndroidX context compatibility helpers (outside code, not served).
package a.h.e;

import android.content.Context;

public class a_2 {

    /** checkSelfPermission: PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for this process. */
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
