package com.tencent.wyp.utils.media;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient of the music players' WebViews: pages the music page links to open in the same
 * WebView, so playback stays inside the app instead of going to a browser.
 */
public class MusicClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
