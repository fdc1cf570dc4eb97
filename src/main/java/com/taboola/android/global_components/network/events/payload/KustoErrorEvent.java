package com.taboola.android.global_components.network.events.payload;

import android.content.pm.PackageManager;
import android.util.Log;

import com.taboola.android.global_components.network.payload.ErrorEventPayloadBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An error event for the error log server: the payload of the device and the app, with the
 * throwable's message and stack trace.
 */
public class KustoErrorEvent {

    private final Throwable throwable;

    public KustoErrorEvent(Throwable throwable) {
        this.throwable = throwable;
    }

    public JSONObject toJson() throws JSONException, PackageManager.NameNotFoundException {
        JSONObject json = new ErrorEventPayloadBuilder().buildPayload();
        // String.valueOf turns a null message into the text null, so the key is always present.
        json.put("message", String.valueOf(throwable.getMessage()));
        // The trace includes the causes' traces as well.
        json.put("stack_trace", Log.getStackTraceString(throwable));
        return json;
    }
}
