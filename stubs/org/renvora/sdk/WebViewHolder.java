/*
 * Stand-in for the game framework's WebView holder (the host program, not rebuilt here): a game
 * that runs in a WebView puts it here; this host has none unless one is set.
 */
package org.renvora.sdk;

import android.webkit.WebView;

public final class WebViewHolder {
    public static WebView webView;

    private WebViewHolder() {
    }
}
