// Stand-in for the open-measurement library's ad session: created from a configuration and a
// context, registers the measured view, starts, has an id and finishes.
// Started sessions that are not finished are listed in ACTIVE.
package com.iab.omid.library.taboola.adsession;

import android.view.View;

import com.iab.omid.library.taboola.Omid;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdSession {

    public static final List<AdSession> ACTIVE = new CopyOnWriteArrayList<>();

    private final String id = UUID.randomUUID().toString();
    private View adView;

    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        if (!Omid.isActive()) {
            throw new IllegalStateException("Method called before OM SDK activation");
        }
        if (configuration == null || context == null) {
            throw new IllegalArgumentException("Configuration and context are required");
        }
        return new AdSession();
    }

    public void registerAdView(View view) {
        if (view == null) {
            throw new IllegalArgumentException("AdView is null");
        }
        adView = view;
    }

    public void start() {
        if (adView != null) {
            ACTIVE.add(this);
        }
    }

    public String getAdSessionId() {
        return id;
    }

    public void finish() {
        ACTIVE.remove(this);
        adView = null;
    }
}
