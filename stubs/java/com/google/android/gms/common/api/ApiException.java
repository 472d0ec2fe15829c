// Stand-in for Google Play services base (com.google.android.gms:play-services-basement): ApiException.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    private final Status status;

    public ApiException(Status status) {
        super(status.getStatusCode() + ": " + (status.getStatusMessage() != null ? status.getStatusMessage() : ""));
        this.status = status;
    }

    /**
     * The real class also offers getStatus(); here only the code is exposed.
     */
    public int getStatusCode() {
        return status.getStatusCode();
    }
}
