/*
 * Manages an Open Measurement ad session for a WebView. initOmSdk must run first: it activates the
 * OM SDK, records whether activation succeeded and creates the partner once. startAdSession then
 * ends any current session and starts a fresh one, and finishAdSession ends it. At most one
 * session is held at a time.
 */
package com.taboola.android.app;

import android.content.Context;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.iab.omid.library.taboola.Omid;
import com.iab.omid.library.taboola.adsession.AdSession;
import com.iab.omid.library.taboola.adsession.AdSessionConfiguration;
import com.iab.omid.library.taboola.adsession.AdSessionContext;
import com.iab.omid.library.taboola.adsession.CreativeType;
import com.iab.omid.library.taboola.adsession.ImpressionType;
import com.iab.omid.library.taboola.adsession.Owner;
import com.iab.omid.library.taboola.adsession.Partner;

import com.taboola.android.utils.SdkLogger;
import com.taboola.android.utils.TBLSdkDetailsHelper;

public class OmSdkAdSessionManager {

    /**
     * Set only by initOmSdk. While it is false, startAdSession just logs a warning.
     */
    private boolean omSdkActive;
    private Partner omidPartner;
    private AdSession adSession;

    @Nullable
    private AdSession createAdSession(WebView webView) {
        // Creative type, impression type and both owners are all left to the JavaScript inside the
        // WebView.
        Owner impressionOwner = Owner.JAVASCRIPT;
        AdSession adSession = null;

        try {
            AdSessionContext adSessionContext = AdSessionContext.createHtmlAdSessionContext(omidPartner, webView, "", "");
            AdSessionConfiguration adSessionConfiguration = AdSessionConfiguration.createAdSessionConfiguration(CreativeType.DEFINED_BY_JAVASCRIPT, ImpressionType.DEFINED_BY_JAVASCRIPT, impressionOwner, impressionOwner, false);
            adSession = AdSession.createAdSession(adSessionConfiguration, adSessionContext);
            // The WebView is registered as the ad view before start, so measurement runs on it.
            adSession.registerAdView(webView);
            adSession.start();
            SdkLogger.debug("b", "create AdSession: " + adSession.getAdSessionId());
        } catch (IllegalArgumentException e) {
            SdkLogger.exception("b", e.getMessage(), e);
            // Returns null on invalid arguments, so the caller ends up holding no session.
            adSession = null;
        }
        return adSession;
    }

    public void startAdSession(WebView webView) {
        if (omSdkActive) {
            try {
                // Ending the previous session first keeps one live session. If creation then
                // fails, adSession stays null.
                finishAdSession();
                adSession = createAdSession(webView);
            } catch (Exception e) {
                // failures while creating the session are ignored
            }
        } else {
            SdkLogger.warn("b", "OmSDK is not active");
        }
    }

    public void finishAdSession() {
        if (adSession != null) {
            SdkLogger.debug("b", "finish AdSession: " + adSession.getAdSessionId());
            adSession.finish();
            adSession = null;
        }
    }

    public void initOmSdk(Context context) {
        try {
            if (context == null) {
                // A null argument falls back to the Context held in AppContextHolder.
                context = AppContextHolder.getInstance().getContext();
            }
            Omid.activate(context);
            omSdkActive = Omid.isActive();
            if (!omSdkActive) {
                SdkLogger.error("b", "Open Measurement SDK not activated!");
                return;
            }
            // The partner is created on the first successful activation and reused afterwards.
            if (omidPartner == null) {
                omidPartner = Partner.createPartner("Taboola", TBLSdkDetailsHelper.getAppVersion(context));
            }
        } catch (Exception e) {
            SdkLogger.exception("b", e.getMessage(), e);
        }
    }
}
