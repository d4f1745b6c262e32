// Stand-in for com.facebook.ads.AdError (the Facebook Audience Network SDK, not on Maven Central): the error code
// and message a failed load reports.
package com.facebook.ads;

public class AdError {
    public static final int NO_FILL_ERROR_CODE = 1001;

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
