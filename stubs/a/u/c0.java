// Stand-in for the support library's precondition helpers (outside code, not served): null checks and the
// exception that stands for a failed sign-in status.
package a.u;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public final class c0 {
    private c0() {
    }

    /** The exception for a status that did not succeed. */
    public static ApiException a(Status status) {
        return new ApiException(status);
    }

    public static <T> T a(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    public static <T> T a(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
