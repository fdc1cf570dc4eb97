// Stand-in for the open-measurement library's ad session context (partner and measured WebView).
package c.f.a.a.a.d;

import android.webkit.WebView;

public class c_2 {

    final h partner;
    final WebView webView;

    private c_2(h partner, WebView webView) {
        this.partner = partner;
        this.webView = webView;
    }

    public static c_2 a(h partner, WebView webView, String contentUrl, String customReferenceData) {
        if (partner == null || webView == null) {
            throw new IllegalArgumentException("Partner and WebView are required");
        }
        return new c_2(partner, webView);
    }
}
