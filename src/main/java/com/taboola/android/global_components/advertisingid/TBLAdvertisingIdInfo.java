package com.taboola.android.global_components.advertisingid;

/**
 * The device's advertising id as far as the SDK knows it. No advertising-id provider ships with
 * this app, so the id stays unknown (null) and payloads carry a JSON null.
 */
public class TBLAdvertisingIdInfo {

    /**
     * Always null here; payload builders put JSONObject.NULL in its place.
     */
    public String getAdvertisingId() {
        return null;
    }
}
