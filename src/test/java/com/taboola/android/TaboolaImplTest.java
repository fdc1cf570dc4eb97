/*
 * Checks what constructing the SDK does. It writes a fresh 36-character session id to the SDK's
 * preferences and installs a default uncaught-exception handler that chains to the handler already
 * set. An error event reaches the server only for a throwable whose stack has frames from the
 * SDK's package, here this test class. Every throwable still reaches the prior handler, in order.
 */
package com.taboola.android;

import static com.taboola.android.SdkTestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.taboola.android.utils.SdkStorage;
import com.taboola.server.ContentStubServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaboolaImplTest {

    @Test
    public void creatingTheSdkStartsAnAppSessionAndReportsItsOwnCrashes() throws Exception {
        ContentStubServer server = SdkTestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The JVM-wide handler is saved and restored in finally so that the SDK's handler does not
        // leak into other tests.
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> prior = new ArrayList<>();
        // This recording handler is in place before the SDK is created, so it becomes the handler
        // that crashes are passed on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> prior.add(throwable));
        try {
            SharedPreferences storage = app.getSharedPreferences(SdkStorage.FILE, Context.MODE_PRIVATE);
            String before = storage.getString(SdkStorage.SESSION_ID, null);
            new TaboolaImpl(app);
            String session = storage.getString(SdkStorage.SESSION_ID, null);
            assertEquals(36, session.length());
            assertNotEquals(before, session);

            // Created here, so its stack runs through this test class in the SDK's package and
            // counts as an SDK crash.
            Throwable sdkCrash = new IllegalStateException("sdk failure");
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), sdkCrash);
            await(() -> server.errorLog.size() == 1);
            JSONObject event = new JSONObject(server.errorLog.get(0));
            assertEquals("error", event.getString("event_type"));
            assertEquals("sdk failure", event.getString("message"));
            assertEquals("Oreo Launcher", event.getString("app"));
            assertEquals("3.5.3", event.getString("sdk_version"));
            assertTrue(event.isNull("device_id"));

            Throwable appCrash = new IllegalStateException("app failure");
            // A single frame from an app class makes this crash look like the app's own.
            appCrash.setStackTrace(new StackTraceElement[]{new StackTraceElement("com.welrovan.oreo.Other", "run", "Other.java", 1)});
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), appCrash);
            // No event is expected, so the test sleeps and drains the looper to give any wrongly
            // sent report time to arrive before checking the log still holds one entry.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, server.errorLog.size());
            assertEquals(List.of(sdkCrash, appCrash), prior);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
            server.stop();
        }
    }
}
