/* Stand-in for Google Play services (com.google.android.gms.common.ConnectionResult): the outcome of a failed
   GoogleApiClient connection, carrying its status code and message. */
package com.google.android.gms.common;

public class ConnectionResult {
    /**
     * Stored but with no getter, unlike Play services, which offers getErrorCode().
     */
    private final int errorCode;
    private final String errorMessage;

    public ConnectionResult(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
