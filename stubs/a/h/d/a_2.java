// Stand-in for the shortened-name AndroidX activity compatibility helpers (outside code, not served).
package a.h.d;

import android.app.Activity;

public class a_2 {

    /** Whether the activity should explain why it needs the permission before asking again. */
    public static boolean a(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    /** Asks for the permissions; the result arrives in the activity's onRequestPermissionsResult. */
    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    /** Callback for the result of a permission request (an activity implements it). */
    public interface b_2 {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
