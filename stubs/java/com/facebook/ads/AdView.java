// Stand-in for Facebook Audience Network (ad service, not served): the banner view.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Banner view that stays empty: loadAd() reports onError(NO_FILL) at once, inside the call, to
 * the listener set at that moment.
 */
public class AdView extends RelativeLayout implements Ad {
    private AdListener adListener;

    /**
     * The placement id and size are ignored here.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /** Drops the listener; no ad is held. */
    public void destroy() {
        adListener = null;
    }

    @Override
    public void loadAd() {
        if (adListener != null) {
            adListener.onError(this, AdError.NO_FILL);
        }
    }
}
