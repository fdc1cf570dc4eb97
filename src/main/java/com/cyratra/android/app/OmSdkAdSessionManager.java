package com.cyratra.android.app;

import android.content.Context;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import c.f.a.a.a.d.e_2;
import c.f.a.a.a.d.f_2;
import c.f.a.a.a.d.g_2;
import c.f.a.a.a.d.h;

import com.cyratra.android.utils.SdkLogger;
import com.cyratra.android.utils.TBLSdkDetailsHelper;

public class OmSdkAdSessionManager {

    private boolean omSdkActive;
    private h omidPartner;
    private c.f.a.a.a.d.a adSession;

    /**
     * Returns null when the session cannot be built from the given arguments; any other exception
     * reaches the caller.
     */
    @Nullable
    private c.f.a.a.a.d.a createAdSession(WebView webView) {
        // The same owner is used for both impression and media events.
        g_2 impressionOwner = g_2.JAVASCRIPT;
        c.f.a.a.a.d.a adSession = null;

        try {
            c.f.a.a.a.d.c_2 adSessionContext = c.f.a.a.a.d.c_2.a(omidPartner, webView, "", "");
            c.f.a.a.a.d.b_2 adSessionConfiguration = c.f.a.a.a.d.b_2.a(e_2.DEFINED_BY_JAVASCRIPT, f_2.DEFINED_BY_JAVASCRIPT, impressionOwner, impressionOwner, false);
            adSession = c.f.a.a.a.d.a.a(adSessionConfiguration, adSessionContext);
            adSession.d(webView);
            adSession.e();
            SdkLogger.debug("b", "create AdSession: " + adSession.c());
        } catch (IllegalArgumentException e) {
            SdkLogger.exception("b", e.getMessage(), e);
            adSession = null;
        }
        return adSession;
    }

    public void startAdSession(WebView webView) {
        if (omSdkActive) {
            try {
                // The previous session is always finished before the new one starts, so no more
                // than one is held.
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
            SdkLogger.debug("b", "finish AdSession: " + adSession.c());
            adSession.b();
            // Cleared so that a second call does nothing.
            adSession = null;
        }
    }

    public void initOmSdk(Context context) {
        try {
            // A null context falls back to the application context held globally, which may itself
            // be null.
            if (context == null) {
                context = AppContextHolder.getInstance().getContext();
            }
            c.f.a.a.a.a.a(context);
            omSdkActive = c.f.a.a.a.a.b();
            if (!omSdkActive) {
                SdkLogger.error("b", "Open Measurement SDK not activated!");
                return;
            }
            // The partner is created once, on the first successful activation, and reused after
            // that.
            if (omidPartner == null) {
                omidPartner = h.a("Taboola", TBLSdkDetailsHelper.getAppVersion(context));
            }
        } catch (Exception e) {
            SdkLogger.exception("b", e.getMessage(), e);
        }
    }
}
