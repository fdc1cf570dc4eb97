// Stand-in for the open-measurement library's ad session context (partner and measured WebView).
package com.iab.omid.library.taboola.adsession;

import android.webkit.WebView;

public class AdSessionContext {

    private AdSessionContext() {
    }

    public static AdSessionContext createHtmlAdSessionContext(Partner partner, WebView webView, String contentUrl, String customReferenceData) {
        if (partner == null || webView == null) {
            throw new IllegalArgumentException("Partner and WebView are required");
        }
        return new AdSessionContext();
    }
}
