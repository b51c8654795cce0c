// Stand-in for Facebook Audience Network (ad service, not served): banner sizes.
package com.facebook.ads;

/**
 * Banner sizes; only their identity matters since no banner is ever filled.
 */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize();

    private AdSize() {
    }
}
