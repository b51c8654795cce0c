// Stand-in for FinestWebView (not served): the in-app browser builder.
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Entry point of the in-app browser.
 */
public class FinestWebView {

    /**
     * Collects the options and opens FinestWebViewActivity on a URL. Divider options are taken
     * and ignored: the activity has no toolbar to divide.
     */
    public static class Builder {
        private final Context context;
        private int theme;
        private String titleDefault;
        private boolean builtInZoomControls;
        private boolean displayZoomControls;
        private String injectJavaScript;
        private int animationOpenEnter;
        private int animationOpenExit;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder theme(int theme) {
            this.theme = theme;
            return this;
        }

        public Builder titleDefault(String title) {
            titleDefault = title;
            return this;
        }

        public Builder webViewBuiltInZoomControls(boolean builtInZoomControls) {
            this.builtInZoomControls = builtInZoomControls;
            return this;
        }

        public Builder webViewDisplayZoomControls(boolean displayZoomControls) {
            this.displayZoomControls = displayZoomControls;
            return this;
        }

        public Builder dividerHeight(int height) {
            return this;
        }

        public Builder gradientDivider(boolean gradientDivider) {
            return this;
        }

        /** The open pair is played when the activity starts; the close pair is not used. */
        public Builder setCustomAnimations(int animationOpenEnter, int animationOpenExit,
                                           int animationCloseEnter, int animationCloseExit) {
            this.animationOpenEnter = animationOpenEnter;
            this.animationOpenExit = animationOpenExit;
            return this;
        }

        /** Script loaded into the page each time a page finishes loading. */
        public Builder injectJavaScript(String injectJavaScript) {
            this.injectJavaScript = injectJavaScript;
            return this;
        }

        public void show(String url) {
            Intent intent = new Intent(context, FinestWebViewActivity.class)
                    .putExtra(FinestWebViewActivity.EXTRA_URL, url)
                    .putExtra(FinestWebViewActivity.EXTRA_TITLE, titleDefault)
                    .putExtra(FinestWebViewActivity.EXTRA_THEME, theme)
                    .putExtra(FinestWebViewActivity.EXTRA_BUILT_IN_ZOOM_CONTROLS, builtInZoomControls)
                    .putExtra(FinestWebViewActivity.EXTRA_DISPLAY_ZOOM_CONTROLS, displayZoomControls)
                    .putExtra(FinestWebViewActivity.EXTRA_INJECT_JAVASCRIPT, injectJavaScript);
            if (context instanceof Activity) {
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(animationOpenEnter, animationOpenExit);
            } else {
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }
}
