// Stand-in for Facebook Audience Network (ad service, not served): the full-screen ad.
package com.facebook.ads;

import android.content.Context;

/**
 * Full-screen ad that never loads: loadAd() reports onError(NO_FILL) at once, inside the call,
 * to the listener set at that moment; isAdLoaded() is false and show() shows nothing.
 */
public class InterstitialAd implements Ad {
    private InterstitialAdListener adListener;

    /**
     * The context and placement id are ignored here.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        adListener = listener;
    }

    @Override
    public void loadAd() {
        if (adListener != null) {
            adListener.onError(this, AdError.NO_FILL);
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    /** Returns false: there is no ad to show. */
    public boolean show() {
        return false;
    }
}
