/*
 * A frame layout that wraps one WebView. A page's addUnitToPage must call setup before
 * fetchContent, because the request reads the page, placement, mode and listener that setup
 * stores. fetchContent waits for the SDK session, then sends a GET request whose JSON list of
 * items is rendered into the WebView as escaped HTML links and reported to the listener. Each
 * finished page load starts an open-measurement session, and refresh ends that session before
 * fetching again.
 */
package com.taboola.android;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.taboola.android.app.OmSdkAdSessionManager;
import com.taboola.android.global_components.eventsmanager.TBLSessionInfo;
import com.taboola.android.global_components.eventsmanager.session.SessionCallback;
import com.taboola.android.global_components.network.TBLNetworkManager;
import com.taboola.android.listeners.TBLClassicListener;
import com.taboola.lightnetwork.protocols.http.HttpError;
import com.taboola.lightnetwork.protocols.http.HttpManager;
import com.taboola.lightnetwork.protocols.http.HttpResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A recommendation unit: fetches its items from the recommendation server with the SDK's session
 * and shows them in its WebView; an open-measurement session runs on the WebView while its
 * content is shown.
 */
public class TBLClassicUnit extends FrameLayout {

    private final WebView webView;
    /**
     * One manager per unit, shared by the load callback and refresh, so the session that refresh
     * finishes is the one the last page load started.
     */
    private final OmSdkAdSessionManager omSdkAdSessionManager = new OmSdkAdSessionManager();
    private TBLClassicPage page;
    private String placement;
    private String mode;
    private int placementType;
    private TBLClassicListener listener;

    public TBLClassicUnit(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every finished page load, including each one after a refresh, so the
                // SDK is initialized before the session starts on the view.
                omSdkAdSessionManager.initOmSdk(getContext());
                omSdkAdSessionManager.startAdSession(view);
            }
        });
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    void setup(TBLClassicPage page, String placement, String mode, int placementType, TBLClassicListener listener) {
        this.page = page;
        this.placement = placement;
        this.mode = mode;
        this.placementType = placementType;
        this.listener = listener;
    }

    public void fetchContent() {
        final TaboolaImpl taboolaImpl = Taboola.getTaboolaImpl();
        // The request is sent from the session callback, so the URL always carries a ready session
        // id.
        taboolaImpl.getSessionManager().getSession(new SessionCallback() {
            @Override
            public void onSessionReady(TBLSessionInfo sessionInfo) {
                requestRecommendations(taboolaImpl.getNetworkManager(), sessionInfo);
            }
        });
    }

    public void refresh() {
        // The old session is finished before fetching, so the next page load starts a fresh one on
        // the same WebView.
        omSdkAdSessionManager.finishAdSession();
        fetchContent();
    }

    private void requestRecommendations(TBLNetworkManager networkManager, TBLSessionInfo sessionInfo) {
        // appendQueryParameter encodes each value; for example, a placement type of 2 becomes
        // placement_type=2.
        String url = Uri.parse(networkManager.getServerUrl() + "/recommendations").buildUpon()
                .appendQueryParameter("app", getContext().getPackageName())
                .appendQueryParameter("page_url", page.pageUrl)
                .appendQueryParameter("page_type", page.pageType)
                .appendQueryParameter("placement", placement)
                .appendQueryParameter("mode", mode)
                .appendQueryParameter("placement_type", String.valueOf(placementType))
                .appendQueryParameter("session", sessionInfo.getSessionId())
                .build().toString();
        networkManager.getHttpManager().get(url, new HttpManager.NetworkResponse() {
            @Override
            public void onError(HttpError error) {
                // The failure reaches the listener as text, and the WebView keeps whatever it
                // showed before.
                listener.onAdReceiveFail(error.toString());
            }

            @Override
            public void onResponse(HttpResponse response) {
                try {
                    JSONArray items = new JSONObject(response.mMessage).getJSONArray("list");
                    StringBuilder html = new StringBuilder("<html><body>");
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        // Each value is HTML-escaped so that a quote or angle bracket in an item
                        // cannot break the markup. Every item becomes a link wrapping its
                        // thumbnail and name.
                        html.append("<a href=\"").append(TextUtils.htmlEncode(item.getString("url"))).append("\"><img src=\"")
                                .append(TextUtils.htmlEncode(item.getString("thumbnail"))).append("\" width=\"100%\"/><p>")
                                .append(TextUtils.htmlEncode(item.getString("name"))).append("</p></a>");
                    }
                    // Success is reported once the markup is handed to the WebView, not after the
                    // page finishes loading.
                    webView.loadDataWithBaseURL(null, html.append("</body></html>").toString(), "text/html", "UTF-8", null);
                    listener.onAdReceiveSuccess();
                } catch (JSONException e) {
                    // A response without a list, or an item missing its url, thumbnail or name,
                    // fails the whole set, and nothing new is shown.
                    listener.onAdReceiveFail("Could not read recommendations: " + e.getMessage());
                }
            }
        });
    }
}
