/*
 * Drives the SDK's singleton image loader against the local server. The first test loads into a
 * measured view. It checks that the placeholder is set at once, that the bitmap is scaled down to
 * the view's 100x75, and that a repeat load is served from cache with no new request. It then
 * preloads a URL and loads that from cache. The second test checks the error text after a 404 that
 * was retried once, and the error text for an empty URL.
 */
package com.taboola.android.app.image;

import static com.taboola.android.SdkTestServer.await;
import static com.taboola.android.SdkTestServer.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.taboola.android.SdkTestServer;
import com.taboola.android.app.image.callback.ImageCallback;
import com.taboola.server.ContentStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    private final List<Object> results = new ArrayList<>();
    /**
     * Both outcomes go into one list, a Bitmap on success or the error text on failure, so each
     * wait can stop at the first entry of either kind.
     */
    private final ImageCallback callback = new ImageCallback() {
        @Override
        public void onSuccess(Bitmap bitmap) {
            results.add(bitmap);
        }

        @Override
        public void onFailure(String errorLog) {
            results.add(errorLog);
        }
    };

    @Test
    public void loadsDownSampledImageThenServesItFromCache() throws Exception {
        ContentStubServer server = SdkTestServer.start();
        ImageLoader loader = ImageLoader.getInstance();
        Bitmap placeholder = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        loader.setPlaceholderDrawable(new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), placeholder));
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // The exact 100x75 measure gives the loader its target size, and the 400x300 server image
        // is decoded down to it.
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(75, View.MeasureSpec.EXACTLY));
        String url = server.getUrl() + "/image?w=400&h=300";

        loader.loadImage(url, view, true, callback);
        // The placeholder is set synchronously, before any response arrives.
        assertSame(placeholder, ((BitmapDrawable) view.getDrawable()).getBitmap());
        await(() -> !results.isEmpty());
        Bitmap bitmap = (Bitmap) results.get(0);
        assertEquals(100, bitmap.getWidth());
        assertEquals(75, bitmap.getHeight());
        assertSame(bitmap, ((BitmapDrawable) view.getDrawable()).getBitmap());

        results.clear();
        loader.loadImage(url, view, false, callback);
        await(() -> !results.isEmpty());
        assertSame(bitmap, results.get(0));
        // Draining the looper again confirms that the callback fired only once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        // Only one GET /image reached the server, so the second load came from cache.
        assertEquals(1, count(server, "GET /image"));

        String preloaded = server.getUrl() + "/image?w=20&h=20";
        // Clears pending main-looper work so that the idle check in the loop below waits only for
        // the preload's own posts.
        shadowOf(Looper.getMainLooper()).idle();
        loader.preloadImage(preloaded, null);
        // the response comes back on the main looper, then the decoded image, which fills the cache
        for (int post = 0; post < 2; post++) {
            // Each pass sleeps in 25 ms steps, for up to 10 s, until something is posted to the
            // main looper, then runs it. The first pass handles the network response, the second
            // the decoded bitmap.
            for (int i = 0; i < 400 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
                Thread.sleep(25);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        results.clear();
        loader.loadImage(preloaded, view, false, callback);
        await(() -> !results.isEmpty());
        assertEquals(20, ((Bitmap) results.get(0)).getWidth());
        // A single request for the preloaded URL shows that the load used the cache.
        assertEquals(1, count(server, "GET /image?w=20"));
        server.stop();
    }

    @Test
    public void failsAfterOneRetryAndOnEmptyUrl() throws Exception {
        ContentStubServer server = SdkTestServer.start();
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        ImageLoader.getInstance().loadImage(server.getUrl() + "/missing.png", view, false, callback);
        await(() -> !results.isEmpty());
        // One load made two requests, the first 404 and one retry, after which the failure text is
        // reported.
        assertEquals(2, count(server, "GET /missing.png"));
        assertEquals("HttpError{code=404, message=Not found: /missing.png}", results.get(0));

        results.clear();
        // An empty URL fails before any request is made, and the failure is still delivered
        // through the callback.
        ImageLoader.getInstance().loadImage("", view, false, callback);
        await(() -> !results.isEmpty());
        assertEquals("downloadImage() | imageUrl is null or empty.", results.get(0));
        server.stop();
    }
}
