// Stand-in for Facebook Audience Network (ad service, not served): the ad interface.
package com.facebook.ads;

/**
 * An ad that can be loaded.
 */
public interface Ad {
    void loadAd();
}
