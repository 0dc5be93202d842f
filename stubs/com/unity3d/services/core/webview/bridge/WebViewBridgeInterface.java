// Stand-in for Unity Ads internals (not served by Maven Central): the web view bridge that receives posted messages.
package com.unity3d.services.core.webview.bridge;

import android.net.Uri;
import android.webkit.WebView;

import androidx.webkit.JavaScriptReplyProxy;
import androidx.webkit.WebMessageCompat;

public class WebViewBridgeInterface {
    public void onHandleCallback(WebView webView, WebMessageCompat message, Uri sourceOrigin, boolean isMainFrame,
                                 JavaScriptReplyProxy replyProxy) {
    }
}
