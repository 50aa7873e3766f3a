// Stand-in for the AndroidX activity compatibility helpers (outside code, not served as a jar here).
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    /** The result arrives in activity.onRequestPermissionsResult(requestCode, permissions, grantResults). */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Always calls the platform method; AndroidX answers API levels below 23 without it.
        activity.requestPermissions(permissions, requestCode);
    }

    /** Callback for the result of a permission request (an activity implements it). */
    public interface OnRequestPermissionsResultCallback {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
