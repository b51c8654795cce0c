// Stand-in for Google Mobile Ads (ad service, not served): SDK initialization.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * SDK entry point; there is nothing to initialize.
 */
public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
