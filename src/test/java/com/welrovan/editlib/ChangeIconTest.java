/*
 * Drives the icon-change flow: EditInfoActivity starts ChangeIconSelectActivity for a result, the
 * picked icon comes back as PNG bytes, and EditInfoActivity stores it through IconCache, whose
 * saved files can then be looked up and deleted. Other tests cover an icon pack that is not
 * installed, the title and jump buttons, the ordering of dated icon names, and how an empty or
 * absent app name decides the saved file.
 */
package com.welrovan.editlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welrovan.editlib.view.IconSingleListItemView;
import com.welrovan.oreo.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The app's own package is the icon pack here, with the appfilter of src/test/assets. */
@RunWith(RobolectricTestRunner.class)
public class ChangeIconTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void forgetTheIconCacheOfTheLastTestsApplication() throws ReflectiveOperationException {
        // IconCache keeps the first Application it is given; each test here has its own.
        Field instance = IconCache.class.getDeclaredField("instance");
        // Setting the static field to null drops the cached instance, so the next getInstance call
        // builds a fresh one.
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * The extras name the app to re-icon and its component; package_name is the icon pack to
     * choose from.
     */
    private Intent forSettings(Class<? extends Activity> cls, String pack) {
        return new Intent(app, cls).putExtra("app_name", "Settings").putExtra("package_name", pack)
                .putExtra("component_name", new ComponentName("com.android.settings", "com.android.settings.Settings"));
    }

    private ChangeIconSelectActivity select(String pack) {
        return Robolectric.buildActivity(ChangeIconSelectActivity.class, forSettings(ChangeIconSelectActivity.class, pack)).setup().get();
    }

    @Test
    public void tappedIconIsReturnedAsPngAndKeptUntilDeleted() {
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class, forSettings(EditInfoActivity.class, app.getPackageName())).setup().get();
        edit.findViewById(R.id.edit_info_change_icon).performClick();
        // The change-icon button starts the picker for a result; the picker is then built from
        // that very intent, so its extras are the ones EditInfoActivity passed on.
        ShadowActivity.IntentForResult started = shadowOf(edit).getNextStartedActivityForResult();
        ChangeIconSelectActivity select = Robolectric.buildActivity(ChangeIconSelectActivity.class, started.intent).setup().get();

        ListView list = select.findViewById(R.id.change_icon_listview);
        ListAdapter adapter = list.getAdapter();
        // the mapped icon first, then each title over its icons; a drawable the pack lacks is dropped
        assertEquals(5, adapter.getCount());
        assertEquals("System", ((TextView) adapter.getView(1, null, list)).getText().toString());
        assertEquals("Tools", ((TextView) adapter.getView(3, null, list)).getText().toString());
        // rows bind the icons of their own position into the view the list recycles
        IconSingleListItemView last = (IconSingleListItemView) adapter.getView(4, adapter.getView(0, null, list), list);
        assertEquals(1, last.getChildCount());
        // The same view, reused for row 2, now shows that row's two icons, so no stale child from
        // row 4 stays.
        IconSingleListItemView row = (IconSingleListItemView) adapter.getView(2, last, list);
        assertSame(last, row);
        assertEquals(2, row.getChildCount());
        row.getChildAt(1).performClick();

        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        Intent result = shadowOf(select).getResultIntent();
        byte[] png = result.getByteArrayExtra("package_icon");
        // The first four bytes are the PNG file signature.
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));

        // Feeding the result back to EditInfoActivity is what saves the icon in IconCache under
        // the app's package and name.
        shadowOf(edit).receiveResult(started.intent, Activity.RESULT_OK, result);
        Bitmap kept = IconCache.getBitmap("com.android.settings", "Settings");
        assertEquals(0xFFFFB300, kept.getPixel(10, 10));
        IconCache cache = IconCache.getInstance(app);
        String path = cache.getSavedIconPath("com.android.settings", "Settings");
        // The saved file is named by the package and app name joined by an underscore, in the
        // hidden .changeicon folder of the storage path.
        assertEquals(EditInfoActivity.getStoragePath() + "/.changeicon/com.android.settings_Settings", path);
        // Deleting removes the file, after which the path lookup yields null.
        assertTrue(cache.deleteIcon("com.android.settings", "Settings"));
        assertFalse(new File(path).exists());
        assertNull(cache.getSavedIconPath("com.android.settings", "Settings"));
    }

    @Test
    public void packThatIsNotInstalledClosesTheScreen() {
        // With no such package to read icons from, the picker finishes during setup.
        assertTrue(select("com.example.not.installed").isFinishing());
    }

    @Test
    public void titleIconClosesAndJumpOpensThePacksLaunchEntryForWallpaper() {
        ChangeIconSelectActivity select = select(app.getPackageName());
        select.findViewById(R.id.change_icon_jump).performClick();
        // While the pack has no launcher activity, the jump button starts nothing.
        assertNull(shadowOf(select).getNextStartedActivity());

        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new android.content.pm.ActivityInfo();
        launcher.activityInfo.packageName = app.getPackageName();
        launcher.activityInfo.name = "com.example.PackMain";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), launcher);
        select.findViewById(R.id.change_icon_jump).performClick();
        Intent jump = shadowOf(select).getNextStartedActivity();
        // Once the pack resolves a launcher entry, jump opens that class with the wallpaper action
        // and leaves the picker open.
        assertEquals("android.intent.action.SET_WALLPAPER", jump.getAction());
        assertEquals("com.example.PackMain", jump.getComponent().getClassName());
        assertFalse(select.isFinishing());

        select.findViewById(R.id.change_icon_title_icon).performClick();
        assertTrue(select.isFinishing());
    }

    @Test
    public void datedIconNamesSortByDayAndOthersByName() {
        ChangeIconSelectActivity.IconNameComparator comparator = select(app.getPackageName()).new IconNameComparator();
        // Within one prefix the day numbers compare as integers, so 2 comes before 10 even though
        // the string "10" sorts first.
        assertTrue(comparator.compare("calendar_2", "calendar_10") < 0);
        assertTrue(comparator.compare("today_31", "today_4") > 0);
        // Different prefixes fall back to name order, calendar before today.
        assertTrue(comparator.compare("calendar_2", "today_10") < 0);
        // A suffix that is not a number sorts after a numeric one.
        assertTrue(comparator.compare("calendar_x", "calendar_1") > 0);
    }

    @Test
    public void iconPickedForAnEmptyNameLeavesNoFileForNoNameKeysByPackageAndAMissingFileIsReported() {
        // An empty app name writes no file for the key built from it, and deleting an icon that
        // was never saved returns false.
        pickFor(forSettings(EditInfoActivity.class, app.getPackageName()).putExtra("app_name", ""));
        assertFalse(IconCache.getFile("com.android.settings", IconCache.getKey("com.android.settings", "")).exists());
        IconCache cache = IconCache.getInstance(app);
        assertNull(cache.getSavedIconPath("com.android.settings", ""));
        assertFalse(cache.deleteIcon("com.android.camera", "Camera"));

        Intent noName = forSettings(EditInfoActivity.class, app.getPackageName());
        noName.removeExtra("app_name");
        // Without the app_name extra the icon is still saved, under a file named by the package
        // alone.
        pickFor(noName);
        String path = cache.getSavedIconPath("com.android.settings", null);
        assertEquals(EditInfoActivity.getStoragePath() + "/.changeicon/com.android.settings", path);
        assertTrue(new File(path).exists());
    }

    /**
     * Opens the editor, taps change icon and answers the picker with a 4 by 4 PNG, as if an icon
     * had been chosen.
     */
    private void pickFor(Intent intent) {
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class, intent).setup().get();
        edit.findViewById(R.id.edit_info_change_icon).performClick();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("package_icon", png.toByteArray()));
    }
}
