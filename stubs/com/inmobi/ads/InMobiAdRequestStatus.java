// Stand-in for the InMobi SDK (not served by Maven Central): the status of an ad request.
package com.inmobi.ads;

public final class InMobiAdRequestStatus {
    private final StatusCode statusCode;

    public InMobiAdRequestStatus(StatusCode statusCode) {
        this.statusCode = statusCode;
    }

    public StatusCode getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return statusCode.name();
    }

    public enum StatusCode {
        NO_ERROR,
        NO_FILL,
        INTERNAL_ERROR
    }
}
