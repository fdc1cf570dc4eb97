/*
 * Runs the news view against the local content server. The binding is inflated, the web view's
 * page load is completed by hand, and bind() fetches recommendations, swapping the progress bar
 * for the scroll view and loading the returned HTML into the web view. The first test also follows
 * the count of active measurement sessions and checks that refreshIfStale() refetches only once
 * lastRefreshTime is old. The second test obtains a session first, stops the server, and expects
 * the failure layout.
 */
package com.example.search.view;

import static com.taboola.android.SdkTestServer.await;
import static com.taboola.android.SdkTestServer.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.taboola.android.SdkTestServer;
import com.taboola.android.Taboola;
import com.taboola.server.ContentStubServer;
import com.example.search.databinding.TaboolaNewsBinding;
import com.iab.omid.library.taboola.adsession.AdSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaboolaNewsViewTest {

    /**
     * Inflating against a parent without attaching gives the root the parent's layout params while
     * it stays detached.
     */
    private TaboolaNewsBinding inflate() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        return TaboolaNewsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Test
    public void bindShowsRecommendationsMeasuredWhileShownAndRefreshesWhenStale() throws Exception {
        ContentStubServer server = SdkTestServer.start();
        TaboolaNewsBinding binding = inflate();
        WebView webView = (WebView) binding.taboolaUnit.getChildAt(0);
        ShadowWebView shadowWebView = shadowOf(webView);
        // The shadow web view does not run page-load callbacks itself, so they are completed
        // before bind().
        shadowWebView.performSuccessfulPageLoadClientCallbacks();
        // Recorded before bind() so that the check below sees exactly one new active measurement
        // session.
        int active = AdSession.ACTIVE.size();
        binding.rootView.bind(binding);
        await(() -> binding.progressBar.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, binding.scrollView.getVisibility());
        assertTrue(shadowWebView.getLastLoadDataWithBaseURL().data.contains("Below Homepage Thumbnails App story 1 (alternating-thumbnails-a)"));
        assertTrue(server.received.stream().anyMatch(r -> r.startsWith("GET /recommendations") && r.contains("&session=")));
        await(() -> AdSession.ACTIVE.size() == active + 1);

        binding.rootView.refreshIfStale();
        // Right after the first load the content is fresh, so no second request is sent.
        assertEquals(1, count(server, "GET /recommendations"));
        // Zeroing the last refresh time makes the content stale; the refresh ends the active
        // session at once and sends a new request.
        binding.rootView.lastRefreshTime = 0;
        binding.rootView.refreshIfStale();
        assertEquals(active, AdSession.ACTIVE.size());
        await(() -> count(server, "GET /recommendations") == 2);
        server.stop();
    }

    @Test
    public void showsFailureLayoutWhenTheServerIsGone() throws Exception {
        ContentStubServer server = SdkTestServer.start();
        List<Object> session = new ArrayList<>();
        Taboola.getTaboolaImpl().getSessionManager().getSession(session::add);
        // Waiting for the session before stopping the server means the later failure comes from
        // the recommendations request, not from session setup.
        await(() -> !session.isEmpty());
        server.stop();

        TaboolaNewsBinding binding = inflate();
        binding.rootView.bind(binding);
        await(() -> binding.failLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, binding.progressBar.getVisibility());
        assertEquals(View.INVISIBLE, binding.taboolaUnit.getVisibility());
    }
}
