// Stand-in for the Google Mobile Ads SDK's InitializationStatus (an ad service, not rebuilt here):
// the stand-in has no mediation adapters, so the status map is empty.
package com.google.android.gms.ads.initialization;

import java.util.Collections;
import java.util.Map;

public class InitializationStatus {

    public Map<String, Object> getAdapterStatusMap() {
        return Collections.emptyMap();
    }
}
