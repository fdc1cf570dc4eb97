// Stand-in for the open-measurement library's ad session context (partner and measured WebView).
package c.f.a.a.a.d;

import android.webkit.WebView;

public class c_2 {

    private c_2() {
    }

    public static c_2 a(h partner, WebView webView, String contentUrl, String customReferenceData) {
        if (partner == null || webView == null) {
            throw new IllegalArgumentException("Partner and WebView are required");
        }
        return new c_2();
    }
}
