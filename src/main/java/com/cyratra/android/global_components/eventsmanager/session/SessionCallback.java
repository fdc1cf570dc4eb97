package com.cyratra.android.global_components.eventsmanager.session;

import com.cyratra.android.global_components.eventsmanager.TBLSessionInfo;

public interface SessionCallback {

    void onSessionReady(TBLSessionInfo sessionInfo);
}
