// Stand-in for Facebook Audience Network (ad service, not served): the ad listener.
package com.facebook.ads;

/**
 * Ad event callbacks.
 */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
