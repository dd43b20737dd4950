/*
 * A WebView that, as soon as it is built, loads either the bundled progress GIF from the app's
 * assets or a URL the caller passes.
 */
package com.belvovo.quizbouts.quiz;

import android.content.Context;
import android.webkit.WebView;

public class GifWebView extends WebView {

    public GifWebView(Context context) {
        super(context);
        loadUrl("file:///android_asset/progress.gif");
    }

    public GifWebView(Context context,String url) {
        super(context);
        loadUrl(url);
    }
}
