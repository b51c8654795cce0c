package com.alraro.bengalinewspaper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Layout helpers.
 */
public class Utill {

    /**
     * Layout params of the kind the view's parent expects, with the given width and height.
     */
    public static ViewGroup.LayoutParams getLayoutParamsBasedOnParent(View view, int width, int height) {
        // Checked in this order, and subclasses match their base, so a ScrollView parent gets
        // FrameLayout params; any other parent, or none, gets plain ViewGroup params.
        if (view.getParent() instanceof FrameLayout) {
            return new FrameLayout.LayoutParams(width, height);
        }
        if (view.getParent() instanceof RelativeLayout) {
            return new RelativeLayout.LayoutParams(width, height);
        }
        if (view.getParent() instanceof LinearLayout) {
            return new LinearLayout.LayoutParams(width, height);
        }
        return new ViewGroup.LayoutParams(width, height);
    }
}
