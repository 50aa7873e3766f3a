// Stand-in for the Google services API exception (outside code, not served): a failed status as an exception.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    public ApiException(Status status) {
        super(String.valueOf(status));
    }
}
