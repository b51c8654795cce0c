// Stand-in for Facebook Audience Network (ad service, not served): the interstitial listener.
package com.facebook.ads;

/**
 * Ad event callbacks plus the full-screen display events.
 */
public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
