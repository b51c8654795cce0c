// Stand-in for Google Mobile Ads (ad service, not served): the shared "no ad" load result.
package com.google.android.gms.ads;

/**
 * Delivers the failure of one ad load to a listener, for AdView and InterstitialAd.
 */
class AdLoads {
    private boolean delivering;

    /**
     * No ad is served, so a load fails at once: onAdFailedToLoad(LoadAdError) then
     * onAdFailedToLoad(int) go, inside loadAd, to the listener set at that moment (none: nothing
     * is called). Apps reload from the failure callback; such a nested load (delivering is true)
     * fails silently, so each outer loadAd calls back at most once instead of recursing forever.
     */
    void fail(AdListener listener) {
        if (listener == null || delivering) {
            return;
        }
        delivering = true;
        try {
            // This runs synchronously, whereas the real SDK reports the load result
            // asynchronously, after loadAd returns.
            listener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.",
                    "com.google.android.gms.ads"));
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        } finally {
            delivering = false;
        }
    }
}
