// Stand-in for Google Mobile Ads (ad service, not served): the banner view.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Banner view, inflatable from XML. It stays empty: every load fails (see AdLoads).
 */
public class AdView extends FrameLayout {
    private final AdLoads loads = new AdLoads();
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        loads.fail(adListener);
    }

    public void destroy() {
        adListener = null;
    }
}
