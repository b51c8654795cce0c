// Stand-in for FinestWebView (not served): the in-app browser screen.
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the extra "url" in a WebView (made in code) with the extra "title" as the title.
 */
public class FinestWebViewActivity extends Activity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    static final String EXTRA_THEME = "theme";
    static final String EXTRA_BUILT_IN_ZOOM_CONTROLS = "builtInZoomControls";
    static final String EXTRA_DISPLAY_ZOOM_CONTROLS = "displayZoomControls";
    static final String EXTRA_INJECT_JAVASCRIPT = "injectJavaScript";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (title != null) {
            setTitle(title);
        }
        final String injectJavaScript = getIntent().getStringExtra(EXTRA_INJECT_JAVASCRIPT);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(getIntent().getBooleanExtra(EXTRA_BUILT_IN_ZOOM_CONTROLS, false));
        webView.getSettings().setDisplayZoomControls(getIntent().getBooleanExtra(EXTRA_DISPLAY_ZOOM_CONTROLS, false));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (injectJavaScript != null) {
                    view.loadUrl(injectJavaScript);
                }
            }
        });
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
