/*
 * Exercises the theme store's two screens: the ThemeEachCategoryActivity grid of theme cards, and
 * ThemeDownloadActivity, which gets one ThemeData in its intent. Grid tests build card views
 * straight from the adapter and check install state, stored preview images, likes kept in
 * ThemePrefs and where a tap leads. Download tests wait on background work by polling while the
 * main looper is idled, then check the loaded previews, the pager size and the download dialog's
 * outcome.
 */
package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.welrovan.oreo.R;
import com.welrovan.theme.store.data.ThemeData;
import com.welrovan.theme.store.drawable.ThemePlaceholderDrawable;
import com.welrovan.theme.store.preview.ThemePreviewHolder;

import common.theme.utils.ThemePrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ThemeStoreTest {
    // Catalogue order: Native (built in), Android O (built in, no URL), Android O Round, Neon
    // (premium), Forest.
    private static final int NATIVE = 0, NEON = 3, FOREST = 4;

    /**
     * Polls up to 400 times, 25 ms apart, about ten seconds in all, idling the main looper each
     * round so callbacks posted from background work run; the final assert fails the test if the
     * condition never held.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    private static ThemeEachCategoryActivity grid() {
        return Robolectric.buildActivity(ThemeEachCategoryActivity.class).setup().get();
    }

    /**
     * Each call builds a fresh view for the position with no recycled view, so the card reflects
     * the current data and prefs.
     */
    private static View card(ThemeEachCategoryActivity activity, int position) {
        GridView grid = activity.findViewById(R.id.theme_grid);
        return grid.getAdapter().getView(position, null, grid);
    }

    /**
     * Writes the bytes under files/themes/<name>, where the grid looks for a theme's preview,
     * creating the folder first.
     */
    private static File previewFile(ThemeEachCategoryActivity activity, String name, byte[] data) throws IOException {
        File file = new File(activity.getFilesDir(), "themes/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    /**
     * The screen gets the ThemeData at the given catalogue position, as the grid would pass it.
     */
    private static ThemeDownloadActivity download(int position) {
        Intent intent = new Intent().putExtra("theme_data",
                ThemeEachCategoryActivity.loadThemes(RuntimeEnvironment.getApplication(), null).get(position));
        return Robolectric.buildActivity(ThemeDownloadActivity.class, intent).setup().get();
    }

    @Test
    public void gridShowsCardsAndReloadsWhenAThemeIsInstalled() {
        ThemeEachCategoryActivity activity = grid();
        GridView grid = activity.findViewById(R.id.theme_grid);
        assertEquals(5, grid.getAdapter().getCount());
        View neon = card(activity, NEON);
        assertEquals("Neon", ((TextView) neon.findViewById(R.id.theme_name)).getText().toString());
        // The premium Neon card shows the prime badge; the built-in Native card hides it.
        assertEquals(View.VISIBLE, neon.findViewById(R.id.prime_icon).getVisibility());
        assertEquals(View.GONE, card(activity, NATIVE).findViewById(R.id.prime_icon).getVisibility());
        assertFalse(((ThemeData) grid.getAdapter().getItem(NEON)).installed);

        PackageInfo info = new PackageInfo();
        info.packageName = "com.welrovan.theme.neon";
        // Neon's package is installed, then the grid is told by a broadcast restricted to the
        // app's own package.
        shadowOf(activity.getPackageManager()).installPackage(info);
        activity.sendBroadcast(new Intent("com.welrovan.themeaction_installed_theme").setPackage(activity.getPackageName()));
        // Idling delivers the broadcast and lets the reload finish, after which Neon counts as
        // installed and the reloading flag is clear.
        ShadowLooper.idleMainLooper();
        assertTrue(((ThemeData) grid.getAdapter().getItem(NEON)).installed);
        assertFalse(activity.reloading);
    }

    @Test
    public void storedPreviewIsShownAndOneThatDoesNotDecodeIsDeleted() throws IOException {
        ThemeEachCategoryActivity activity = grid();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(18, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // An 18 by 32 PNG saved as forest.png is shown on the Forest card as a bitmap.
        previewFile(activity, "forest.png", png.toByteArray());
        assertTrue(((ImageView) card(activity, FOREST).findViewById(R.id.image_view)).getDrawable() instanceof BitmapDrawable);

        // As on a device, data that is not an image decodes to nothing.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        File broken = previewFile(activity, "neon.png", "not an image".getBytes());
        ImageView preview = card(activity, NEON).findViewById(R.id.image_view);
        assertTrue(preview.getDrawable() instanceof ThemePlaceholderDrawable);
        // The preview that fails to decode gets a placeholder, and its file is deleted.
        assertFalse(broken.exists());
    }

    @Test
    public void likeTogglesCountAndIcon() {
        ThemeEachCategoryActivity activity = grid();
        View card = card(activity, NATIVE);
        TextView count = card.findViewById(R.id.theme_like_num);
        ImageView icon = card.findViewById(R.id.theme_like_icon);
        assertEquals("120", count.getText().toString());

        // A first tap adds one, switches to the selected icon and stores both the count and the
        // liked state.
        card.findViewById(R.id.theme_like).performClick();
        assertEquals("121", count.getText().toString());
        assertEquals(R.drawable.ic_love_selected, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(121, ThemePrefs.getThemeLikeNum(activity, "Native", 0));
        assertTrue(ThemePrefs.getThemeIsLike(activity, "Native"));

        // A second tap undoes it: back to 120, the plain icon, and no longer liked.
        card.findViewById(R.id.theme_like).performClick();
        assertEquals("120", count.getText().toString());
        assertEquals(R.drawable.ic_love, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertFalse(ThemePrefs.getThemeIsLike(activity, "Native"));
    }

    @Test
    public void storedLikeCountThatDriftedIsReset() {
        ThemeEachCategoryActivity activity = grid();
        // Stored counts are set before the cards are built, which works because card builds a new
        // view each time.
        ThemePrefs.setThemeLikeNum(activity, "Native", 121);
        ThemePrefs.setThemeLikeNum(activity, "Neon", 300);
        ThemePrefs.setThemeLikeNum(activity, "Forest", 3);
        // Native's 121, one above its 120, is kept; Neon's 300 and Forest's 3 are replaced by 57
        // and 23, and the replacement is written back to the prefs.
        assertEquals("121", ((TextView) card(activity, NATIVE).findViewById(R.id.theme_like_num)).getText().toString());
        assertEquals("57", ((TextView) card(activity, NEON).findViewById(R.id.theme_like_num)).getText().toString());
        assertEquals("23", ((TextView) card(activity, FOREST).findViewById(R.id.theme_like_num)).getText().toString());
        assertEquals(57, ThemePrefs.getThemeLikeNum(activity, "Neon", 0));
    }

    @Test
    public void installedThemeOpensDownloadAndOtherOpensStorePage() {
        ThemeEachCategoryActivity activity = grid();
        // Native, a built-in theme, opens ThemeDownloadActivity with its ThemeData.
        card(activity, NATIVE).findViewById(R.id.image_view).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThemeDownloadActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("com.oro.launcher.Native", ((ThemeData) opened.getSerializableExtra("theme_data")).packageName);

        // Neon is not installed, so its card opens the store page for its package.
        card(activity, NEON).findViewById(R.id.image_view).performClick();
        opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=com.welrovan.theme.neon", opened.getDataString());
    }

    @Test
    public void previewsLoadIntoPagesAndFirstSizesPager() throws InterruptedException {
        ThemeDownloadActivity activity = download(NEON);
        // Index 1 of packageNames holds the theme's own package, and the pager opens on that item.
        assertEquals("com.welrovan.theme.neon", activity.packageNames[1]);
        ViewPager pager = activity.findViewById(R.id.theme_preview_pager);
        assertEquals(1, pager.getCurrentItem());
        // Preview bitmaps load in the background; the wait ends when no slot of previewBitmaps is
        // still null.
        waitFor(() -> !activity.previewBitmaps.contains(null));
        ImageView page = ((ThemePreviewHolder) pager.getAdapter()).getImageView(1);
        assertTrue(page.getDrawable() instanceof BitmapDrawable);
        // The first preview is 18x32, so the pager takes its aspect ratio plus 14dp.
        int height = pager.getLayoutParams().height;
        // Integer math, multiply before divide: a height of 361 would give (361 - 41) * 18 / 32 +
        // 14 = 194.
        assertEquals((height - 41) * 18 / 32 + 14, pager.getLayoutParams().width);
    }

    @Test
    public void downloadStoresPreviewThenReportsBeforeDismissing() throws InterruptedException {
        ThemeDownloadActivity activity = download(FOREST);
        Button button = activity.findViewById(R.id.theme_download);
        // The click shows a dialog while the download runs in the background.
        button.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor(() -> !dialog.isShowing());
        // Once the dialog is gone, the button reads Downloaded and the preview stored under
        // files/themes decodes as an image.
        assertEquals("Downloaded", button.getText().toString());
        assertNotNull(BitmapFactory.decodeFile(new File(activity.getFilesDir(), "themes/forest.png").getPath()));
    }

    @Test
    public void failedDownloadKeepsDialogOpen() throws Exception {
        ThemeDownloadActivity activity = download(FOREST);
        // A file where the previews' folder goes, so the preview can't be written.
        new File(activity.getFilesDir(), "themes").createNewFile();
        Button button = activity.findViewById(R.id.theme_download);
        button.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's message is the first child of its content view.
        TextView message = (TextView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> "Download failed".equals(message.getText().toString()));
        // On failure the dialog stays up showing the error, and the button keeps its Download
        // label.
        assertTrue(dialog.isShowing());
        assertEquals("Download", button.getText().toString());
    }
}
