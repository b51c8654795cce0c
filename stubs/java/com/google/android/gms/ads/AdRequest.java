// Stand-in for Google Mobile Ads (ad service, not served): the ad request.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * An ad request. It carries nothing since no ad is ever served.
 */
public class AdRequest {
    /** Error code of a load that got no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /** No device is a test device: there is no ad service to register it with. */
    public boolean isTestDevice(Context context) {
        return false;
    }

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            // The id is dropped; the real builder records it.
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
