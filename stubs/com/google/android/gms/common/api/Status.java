// Stand-in for the Google services status type (outside code, not served): a status code, 0 or less = success.
package com.google.android.gms.common.api;

public final class Status {
    /** The status for a sign-in result that could not be read at all (internal error). */
    public static final Status h = new Status(8, "internal error");

    private final int code;
    private final String message;

    public Status(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** True when the operation succeeded. */
    public boolean c() {
        return code <= 0;
    }

    @Override
    public String toString() {
        // Prints code and message, as "8: internal error"; the library's Status prints a
        // Status{statusCode=..., resolution=...} form instead.
        return code + ": " + message;
    }
}
