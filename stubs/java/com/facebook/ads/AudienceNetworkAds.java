// Stand-in for Facebook Audience Network (ad service, not served): SDK initialization.
package com.facebook.ads;

import android.content.Context;

/**
 * SDK entry point; there is nothing to initialize.
 */
public class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    /**
     * Does nothing here, unlike the real SDK, which initializes itself.
     */
    public static void initialize(Context context) {
    }
}
