/*
 * Checks that the session manager keeps callers waiting across a failed request and then gives all
 * of them one shared session. The first request fails against a stopped server and calls back
 * nobody. Two later calls share one successful request, which also serves the earlier waiter. A
 * call after that returns the same session without another request.
 */
package com.taboola.android.global_components.eventsmanager.session;

import static com.taboola.android.SdkTestServer.await;
import static com.taboola.android.SdkTestServer.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.taboola.android.SdkTestServer;
import com.taboola.android.global_components.eventsmanager.TBLSessionInfo;
import com.taboola.android.global_components.network.TBLNetworkManager;
import com.taboola.server.ContentStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    @Test
    public void callersWaitThroughAFailedRequestAndShareOneSession() throws Exception {
        ContentStubServer server = SdkTestServer.start();
        server.stop();
        SessionManager manager = new SessionManager(new TBLNetworkManager());
        List<TBLSessionInfo> ready = new ArrayList<>();
        // The server is already stopped, so this request fails; requestInProgress turning false
        // marks its end.
        manager.getSession(ready::add);
        await(() -> !manager.requestInProgress);
        assertTrue(ready.isEmpty());

        server = SdkTestServer.start();
        manager.getSession(ready::add);
        manager.getSession(ready::add);
        // Three results arrive: one for the caller left over from the failed attempt and one each
        // for the two new callers.
        await(() -> ready.size() == 3);
        assertTrue(ready.get(0).isValid());
        assertSame(ready.get(0), ready.get(2));
        manager.getSession(ready::add);
        assertSame(ready.get(0), ready.get(3));
        // All four answers came from a single session request.
        assertEquals(1, count(server, "GET /session"));
        server.stop();
    }
}
