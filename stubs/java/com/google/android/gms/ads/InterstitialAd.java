// Stand-in for Google Mobile Ads (ad service, not served): the full-screen ad.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Full-screen ad that never loads: every load fails (see AdLoads), so isLoaded() is false and
 * show() does nothing.
 */
public class InterstitialAd {
    private final AdLoads loads = new AdLoads();
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    /**
     * The id is ignored, whereas the real loadAd throws when no ad unit id was set.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        loads.fail(adListener);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
