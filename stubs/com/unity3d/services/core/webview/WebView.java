// Stand-in for Unity Ads internals (not served by Maven Central; R8 names): called members only.
package com.unity3d.services.core.webview;

import android.webkit.ValueCallback;

public class WebView {
    public static void a(WebView view, String script, ValueCallback<?> callback) {
    }
}
