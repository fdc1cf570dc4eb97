/*
 * Runs WallpaperTabActivity under Robolectric and checks its theme, wallpaper and store tabs end
 * to end. setUp installs two theme packages and routes AsyncTask work into a list, so each test
 * decides when background work runs. start builds the activity and drains the main looper. Tests
 * then click a row's apply button, send the activity's broadcasts by hand, or write image files
 * into the wallpaper folders. They inspect the theme list, the recorded broadcasts, the saved
 * preference, the shadowed lock-screen wallpaper and which pages are visible.
 */
package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.welrovan.oreo.R;
import com.welrovan.theme.store.data.ThemeData;
import com.welrovan.theme.store.util.WallpaperBlurUtil;

import core.helper.prefs.PrefHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTabActivityTest {
    private static final String BLUE = "com.welrovan.theme.neon", RED = "com.welrovan.theme.forest";
    /**
     * Adapter positions of BLUE and RED in the theme list; clicking the row at BLUE_POS broadcasts
     * BLUE, as the first test checks.
     */
    private static final int BLUE_POS = 2, RED_POS = 3;
    private Application app;
    /**
     * Tasks handed to the AsyncTask executor. They run only when a test runs them, as clickApply
     * does.
     */
    private final List<Runnable> backgroundWork = new ArrayList<>();
    private WallpaperTabActivity activity;
    private MineThemeView themes;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Queuing instead of running lets a test look at the state while wallpaper work is still
        // pending, as the lock-screen test does.
        ShadowPausedAsyncTask.overrideExecutor(backgroundWork::add);
        // As on a device: a file that is no image decodes to null.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // Installed before any activity is built, so the package manager already reports both
        // themes when the list loads.
        install(BLUE);
        install(RED);
    }

    /** Installs a catalogue theme's package. */
    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private void start() {
        activity = Robolectric.buildActivity(WallpaperTabActivity.class).setup().get();
        themes = activity.findViewById(R.id.mine_theme_view);
        // Runs messages posted while the activity was set up, before a test reads the views.
        idle();
    }

    private static void idle() {
        // Moves the paused main looper's clock two seconds ahead and runs what falls due. This
        // covers delayed posts such as the tab switch, which stays hidden until this runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private void clickApply(int position) {
        themes.getAdapter().getView(position, null, themes).findViewById(R.id.mine_theme_apply).performClick();
        idle();
        // Order matters: the first idle runs the click's posted work, the queued background tasks
        // then run on this thread, and the second idle delivers their results and any broadcast
        // they send.
        backgroundWork.forEach(Runnable::run);
        // Cleared so that a later click does not rerun earlier tasks.
        backgroundWork.clear();
        idle();
    }

    private List<String> appliedBroadcasts() {
        List<String> packages = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // Only apply-theme actions, prefixed with the app's package name, are collected. The
            // list keeps order and duplicates, so a repeated send would show twice.
            if ((app.getPackageName() + ".ACTION_APPLY_THEME").equals(intent.getAction())) {
                packages.add(intent.getStringExtra("EXTRA_THEME_PKG"));
            }
        }
        return packages;
    }

    /**
     * Writes a real PNG of the given size, so it decodes. writeJunk's bytes decode to null
     * instead, because setUp disallows invalid image data.
     */
    private static void writeImage(File file, int width, int height) throws Exception {
        // The wallpaper folder may not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xff3366cc);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void writeJunk(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("not an image".getBytes());
        }
    }

    private Bitmap lockWallpaper() {
        // Reads the bitmap set for the lock screen through the Robolectric shadow; this is null
        // when none was set.
        ShadowWallpaperManager manager = Shadow.extract(WallpaperManager.getInstance(app));
        return manager.getBitmap(WallpaperManager.FLAG_LOCK);
    }

    @Test
    public void applyThemeBroadcastsOnceAndMovesTheMark() {
        start();
        // Four rows, with row 0 applied before any click.
        assertEquals(4, themes.getAdapter().getCount());
        assertTrue(themes.mThemeDataList.get(0).applied);
        clickApply(BLUE_POS);
        assertEquals(List.of(BLUE), appliedBroadcasts());
        assertFalse(themes.mThemeDataList.get(0).applied);
        assertTrue(themes.mThemeDataList.get(BLUE_POS).applied);
        // The receiver heard the apply and kept it: a new screen shows Neon applied.
        assertEquals(BLUE, PrefHelper.getInstance(app).getString(MineThemeView.PREFS, MineThemeView.KEY_APPLY_THEME, null));
        // Applying the theme that is already applied sends no second broadcast, so the list still
        // holds one entry.
        clickApply(BLUE_POS);
        assertEquals(List.of(BLUE), appliedBroadcasts());
        start();
        assertTrue(themes.mThemeDataList.get(BLUE_POS).applied);
        assertFalse(themes.mThemeDataList.get(0).applied);
    }

    @Test
    public void themeWallpaperIsBlurredSavedAndSetOnTheLockScreenBeforeTheThemeApplies() throws Exception {
        // Only RED gets a wallpaper, a 60×90 image, in the file the theme view looks up for that
        // package.
        writeImage(MineThemeView.getThemeWallpaper(app, RED), 60, 90);
        start();
        // Clicked directly rather than through clickApply, so the queued wallpaper work stays
        // pending.
        themes.getAdapter().getView(RED_POS, null, themes).findViewById(R.id.mine_theme_apply).performClick();
        idle();
        // The theme waits while its wallpaper is being applied.
        assertTrue(themes.wallpaperLock);
        assertTrue(appliedBroadcasts().isEmpty());
        backgroundWork.forEach(Runnable::run);
        idle();
        assertFalse(themes.wallpaperLock);
        assertEquals(List.of(RED), appliedBroadcasts());
        PointF size = WallpaperBlurUtil.getScreenSize(app.getResources(), activity.getWindowManager());
        Bitmap lock = lockWallpaper();
        // The 60×90 source is set at the screen size, not at its own size.
        assertEquals((int) size.x, lock.getWidth());
        assertEquals((int) size.y, lock.getHeight());
        // Exactly one file is saved, and the wallpaper tab then lists it.
        assertEquals(1, WallpaperBlurUtil.getWallpaperDir(app).listFiles().length);
        MineWallpaperView wallpapers = activity.findViewById(R.id.mine_wallpaper_view);
        assertEquals(1, wallpapers.getAdapter().getCount());
    }

    @Test
    public void themeWhoseWallpaperDoesNotDecodeStillApplies() throws Exception {
        writeJunk(MineThemeView.getThemeWallpaper(app, BLUE));
        start();
        clickApply(BLUE_POS);
        // Nothing is set and no folder is made: listFiles gives null for a directory that does not
        // exist.
        assertNull(lockWallpaper());
        assertNull(WallpaperBlurUtil.getWallpaperDir(app).listFiles());
        assertEquals(List.of(BLUE), appliedBroadcasts());
        assertTrue(themes.mThemeDataList.get(BLUE_POS).applied);
    }

    @Test
    public void receiverRemovesUninstalledThemesAndMarksAppliedOnes() {
        start();
        // The position (BLUE_POS) does not match the package (RED), so no row is removed.
        app.sendBroadcast(new Intent("uninstall_theme").putExtra("uninstall_pkg", RED).putExtra("uninstall_position", BLUE_POS));
        idle();
        assertEquals(4, themes.getAdapter().getCount());
        // With the matching position and a name, the row goes and a toast names it.
        app.sendBroadcast(new Intent("uninstall_theme").putExtra("uninstall_pkg", RED)
                .putExtra("uninstall_position", RED_POS).putExtra("uninstall_name", "Forest"));
        idle();
        assertEquals(3, themes.getAdapter().getCount());
        assertEquals("Forest removed", ShadowToast.getTextOfLatestToast());
        // After RED's removal at position 3, BLUE stays at position 2.
        ThemeData blue = themes.mThemeDataList.get(BLUE_POS);
        // Sends the apply broadcast by hand with the row's own data. The receiver marks that row,
        // clears row 0 and records the package.
        app.sendBroadcast(new Intent(app.getPackageName() + ".ACTION_APPLY_THEME").putExtra("theme_data", blue).putExtra("position", BLUE_POS));
        idle();
        assertTrue(blue.applied);
        assertFalse(themes.mThemeDataList.get(0).applied);
        assertEquals(BLUE, themes.mApplyThemePkg);
    }

    @Test
    public void myWallpapersShowsTheSavedOnesThatDecode() throws Exception {
        File dir = WallpaperBlurUtil.getWallpaperDir(app);
        writeImage(new File(dir, "1000.png"), 30, 60);
        writeImage(new File(dir, "2000.png"), 30, 60);
        // This file sits in the folder but fails to decode, so only two of the three show.
        writeJunk(new File(dir, "3000.png"));
        start();
        MineWallpaperView wallpapers = activity.findViewById(R.id.mine_wallpaper_view);
        assertEquals(2, wallpapers.getAdapter().getCount());
    }

    @Test
    public void tabsSelectTheirPagesAfterTheRipple() throws Exception {
        start();
        GridView storePage = activity.findViewById(R.id.theme_grid);
        assertEquals(View.VISIBLE, themes.getVisibility());
        assertEquals(View.GONE, storePage.getVisibility());
        // Right after the click the store page is still hidden; it shows only once the looper runs
        // the delayed switch.
        activity.findViewById(R.id.wallpaper_tab_third).performClick();
        assertEquals(View.GONE, storePage.getVisibility());
        idle();
        assertEquals(View.VISIBLE, storePage.getVisibility());
        assertEquals(View.GONE, themes.getVisibility());
        assertTrue(activity.findViewById(R.id.wallpaper_tab_third).isSelected());
        // The store grid holds every theme that loadThemes returns for a null second argument.
        assertEquals(ThemeEachCategoryActivity.loadThemes(app, null).size(), storePage.getAdapter().getCount());
        // Switching to the second tab shows the wallpapers page and deselects the third tab.
        activity.findViewById(R.id.wallpaper_tab_second).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mine_wallpaper_view).getVisibility());
        assertFalse(activity.findViewById(R.id.wallpaper_tab_third).isSelected());
    }
}
