// Stand-in for Google Mobile Ads (ad service, not served): the ad event listener.
package com.google.android.gms.ads;

/**
 * Ad event callbacks, all empty; apps override the ones they need.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
