package com.sdk.utils;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

public class WebManager {
    /**
     * Shows a WebView loading the url as a panel over the game, its top left corner at x, y. A width
     * or height of 0 takes the rest of the screen; backgroundColor 0 is transparent.
     */
    public static void showWebPage(final Activity activity, final String url, final int width, final int height,
                                   final int backgroundColor, final float x, final float y) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebView webView = new WebView(activity);
                webView.setBackgroundColor(backgroundColor);
                webView.setX(x);
                webView.setY(y);
                webView.loadUrl(url);
                activity.addContentView(webView, new ViewGroup.LayoutParams(
                        width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                        height > 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
    }
}
