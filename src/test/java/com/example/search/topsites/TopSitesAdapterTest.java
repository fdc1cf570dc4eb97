/*
 * Checks the top-sites adapter the way a caller uses it. A TopSitesBinding is inflated and shown,
 * the adapter gets a list of sites and a click listener, and the main looper is drained so the
 * RecyclerView lays out its rows. The assertions cover each row's title, the placeholder shown for
 * a remote icon, the position passed to the listener, and a file icon replacing the placeholder
 * once loading finishes. The second test shows that a listener set after the rows are bound does
 * not reach them.
 */
package com.example.search.topsites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.search.databinding.TopSitesBinding;
import com.example.search.model.TopSite;
import com.welrovan.oreo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TopSitesAdapterTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void showsSitesAndForwardsAClick() throws Exception {
        // an icon file on disk for the third row
        File blank = new File(activity.getCacheDir(), "blank.png");
        try (FileOutputStream out = new FileOutputStream(blank)) {
            // An 8x8 PNG gives the loaded icon a width of 8, which the wait loop below looks for.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the README example: the caller's part
        TopSitesBinding binding = TopSitesBinding.inflate(LayoutInflater.from(activity), null, false);
        activity.setContentView(binding.getRoot());
        TopSitesAdapter adapter = new TopSitesAdapter(activity, Arrays.asList(
                new TopSite("cnn", "file:///sites/cnn.png"),
                new TopSite("bbc", "file:///sites/bbc.png"),
                new TopSite("", "file://" + blank.getAbsolutePath())));
        List<Integer> clicked = new ArrayList<>();
        adapter.setItemClickListener((view, position) -> clicked.add(position));
        binding.topSitesList.setLayoutManager(new LinearLayoutManager(activity));
        binding.topSitesList.setAdapter(adapter);
        // Drains the posted layout pass so the three rows exist before they are counted.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = binding.topSitesList;
        assertEquals(3, list.getChildCount());
        // Titles are not transformed uniformly: "cnn" becomes "CNN" while "bbc" becomes "Bbc", and
        // an empty name stays empty.
        assertEquals("CNN", title(list, 0));
        assertEquals("Bbc", title(list, 1));
        assertEquals("", title(list, 2));
        // top_sites_bg, the placeholder and error image, is a solid 0xB0BEC5
        ImageView icon = list.getChildAt(0).findViewById(R.id.top_sites_icon);
        // The first row's icon shows that colour fully opaque, because its file URL gives no image
        // and the placeholder or error image stays in place.
        assertEquals(0xFFB0BEC5, ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(5, 5));
        list.getChildAt(1).performClick();
        // Only the clicked row's position, 1, reaches the listener, and it does so once.
        assertEquals(Arrays.asList(1), clicked);
        ImageView fileIcon = list.getChildAt(2).findViewById(R.id.top_sites_icon);
        // Polls at most 200 times, about 5 s. Each pass sleeps 25 ms of real time for the
        // background decode and advances the looper clock 25 ms, stopping once the icon's bitmap
        // is the 8-pixel-wide file image.
        for (int i = 0; i < 200 && ((BitmapDrawable) fileIcon.getDrawable()).getBitmap().getWidth() != 8; i++) {
            Thread.sleep(25);
            // Picasso's dispatcher batches its results for 200 ms of the looper clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertEquals(8, ((BitmapDrawable) fileIcon.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void rowsBoundWithoutAListenerAreNotClickable() {
        TopSitesAdapter adapter = new TopSitesAdapter(activity,
                Arrays.asList(new TopSite("bbc", "file:///sites/bbc.png")));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        // The listener would throw if called, but the check is only that the row bound before it
        // was set has no click listener.
        adapter.setItemClickListener((view, position) -> { throw new AssertionError(); });
        assertFalse(list.getChildAt(0).hasOnClickListeners());
    }

    /**
     * Reads a row's title by the row's position among the list's current children.
     */
    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.top_sites_title)).getText().toString();
    }
}
