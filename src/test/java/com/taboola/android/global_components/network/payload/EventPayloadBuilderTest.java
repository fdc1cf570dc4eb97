/*
 * Checks that the error-event payload drops only the app fields when no app context is held, while
 * device fields are still filled.
 */
package com.taboola.android.global_components.network.payload;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taboola.android.Taboola;
import com.taboola.android.app.AppContextHolder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventPayloadBuilderTest {

    @Test
    public void withoutAppContextLeavesOutTheAppFieldsOnly() throws Exception {
        // The SDK is created first and the app context cleared after it, so the builder runs with
        // the SDK set up but no context.
        Taboola.getTaboolaImpl();
        AppContextHolder.getInstance().setContext(null);
        JSONObject payload = new ErrorEventPayloadBuilder().buildPayload();
        assertFalse(payload.has("app") || payload.has("appid") || payload.has("app_version"));
        assertTrue(payload.has("model") && payload.has("os_version") && payload.has("time"));
    }
}
