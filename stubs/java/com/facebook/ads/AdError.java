// Stand-in for Facebook Audience Network (ad service, not served): the ad error.
package com.facebook.ads;

/**
 * Why an ad failed: a code and a message.
 */
public class AdError {
    public static final int NO_FILL_ERROR_CODE = 1001;
    /** The only outcome of a load here: no ad is served. */
    public static final AdError NO_FILL = new AdError(NO_FILL_ERROR_CODE, "No fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
