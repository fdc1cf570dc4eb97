package com.taboola.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.taboola.android.utils.SdkStorage;
import com.taboola.server.ContentStubServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Test helper: the stand-in server on a free port with the SDK's setting pointed at it. */
public class SdkTestServer {

    public static ContentStubServer start() throws IOException {
        // Port 0 lets the system pick a free port; getUrl() gives the address it chose.
        ContentStubServer server = new ContentStubServer(0);
        // apply() updates the in-memory preferences at once, so the setting must be written before
        // the SDK reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences(SdkStorage.FILE, Context.MODE_PRIVATE).edit().putString(SdkStorage.SERVER_URL, server.getUrl()).apply();
        return server;
    }

    /** Runs the main looper until done holds, for up to ten seconds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // 400 rounds of 25 ms; each round idles the main looper so results posted from background
        // threads are delivered.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    public static long count(ContentStubServer server, String prefix) {
        // A prefix match, so "GET /image" also counts "GET /image?w=20&h=20".
        return server.received.stream().filter(r -> r.startsWith(prefix)).count();
    }
}
