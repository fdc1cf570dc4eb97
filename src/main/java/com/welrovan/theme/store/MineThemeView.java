package com.welrovan.theme.store;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.Toast;

import com.welrovan.oreo.R;
import com.welrovan.theme.store.data.ThemeData;

import core.helper.prefs.PrefHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * "My themes": the catalogue's installed themes (built in, or their package installed), with the applied one marked.
 * Applying one sets its wallpaper (when it has one) and then the theme itself.
 */
public class MineThemeView extends ListView {
    /** Preferences file and key of the package of the theme applied last. */
    static final String PREFS = "mine_theme";
    static final String KEY_APPLY_THEME = "apply_theme_pkg";
    Context mContext;
    List<ThemeData> mThemeDataList = new ArrayList<>();
    MineThemeAdapter mMineThemeAdapter;
    String mApplyThemePkg;
    /** Each listed theme's position, by package. */
    Map<String, Integer> mApplyMap = new HashMap<>();
    Handler mHandler;
    boolean wallpaperLock;
    /** The package whose wallpaper MineThemeWallpaperTask is still applying; null when none. */
    private String mWallpaperPkg;
    private final MineThemeReceiver mReceiver = new MineThemeReceiver(this);

    public MineThemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mHandler = new MineThemeHandler(this);
        loadThemes();
        mMineThemeAdapter = new MineThemeAdapter(this);
        setAdapter(mMineThemeAdapter);
    }

    /** The file a theme's wallpaper is kept in, whether or not it exists. */
    public static File getThemeWallpaper(Context context, String pkg) {
        // For example, package "a.b" gives files/theme_wallpapers/a.b.
        return new File(context.getFilesDir(), "theme_wallpapers/" + pkg);
    }

    private void loadThemes() {
        for (ThemeData themeData : ThemeEachCategoryActivity.loadThemes(mContext, null)) {
            if (themeData.installed) {
                addTheme(themeData.packageName, themeData.themeName);
            }
        }
        // Needs at least one installed theme, since get(0) throws on an empty list. The default is
        // the first listed theme.
        mApplyThemePkg = PrefHelper.getInstance(mContext).getString(PREFS, KEY_APPLY_THEME, mThemeDataList.get(0).packageName);
        for (ThemeData themeData : mThemeDataList) {
            // A saved package that is no longer listed leaves no theme marked.
            themeData.applied = themeData.packageName.equals(mApplyThemePkg);
        }
    }

    private void addTheme(String pkg, String name) {
        ThemeData themeData = new ThemeData();
        themeData.packageName = pkg;
        themeData.themeName = name;
        themeData.installed = true;
        mApplyMap.put(pkg, mThemeDataList.size());
        mThemeDataList.add(themeData);
    }

    /** Applies the theme at the position: its wallpaper first, when it has one, then the theme. */
    void applyTheme(int position) {
        String pkg = mThemeDataList.get(position).packageName;
        File wallpaper = getThemeWallpaper(mContext, pkg);
        if (wallpaper.isFile()) {
            // Set before the task starts, so needApplyWallpaper sees it while the task runs.
            mWallpaperPkg = pkg;
            new MineThemeWallpaperTask(this).execute(wallpaper.getPath());
        }
        // Posted, so the theme apply runs on mHandler's looper after this call returns.
        mHandler.post(new MineThemeApplyTask(this, position));
    }

    /** Whether the theme's wallpaper is still being applied. */
    boolean needApplyWallpaper(String pkg) {
        return TextUtils.equals(pkg, mWallpaperPkg);
    }

    /** Ends a wallpaper or theme apply; the list shows the marks once no apply waits. */
    void applyFinished() {
        mWallpaperPkg = null;
        if (!wallpaperLock) {
            mMineThemeAdapter.notifyDataSetChanged();
        }
    }

    /** Drops an uninstalled theme, when the position still holds it. */
    void onThemeUninstalled(String pkg, int position, String name) {
        // The position may be stale after an earlier removal, so the package at that position must
        // match too.
        if (position >= mThemeDataList.size() || !TextUtils.equals(pkg, mThemeDataList.get(position).packageName)) {
            return;
        }
        mThemeDataList.remove(position);
        mApplyMap.clear();
        // Positions after the removed one shift down by one. Rebuilding keeps mApplyMap equal to
        // the list.
        for (int i = 0; i < mThemeDataList.size(); i++) {
            mApplyMap.put(mThemeDataList.get(i).packageName, i);
        }
        mMineThemeAdapter.notifyDataSetChanged();
        Toast.makeText(mContext, mContext.getString(R.string.mine_theme_uninstalled, name), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listens for "uninstall_theme" and for this app's package name followed by
        // ".ACTION_APPLY_THEME".
        IntentFilter filter = new IntentFilter("uninstall_theme");
        filter.addAction(mContext.getPackageName() + ".ACTION_APPLY_THEME");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 and later take an export flag. RECEIVER_NOT_EXPORTED accepts only
            // broadcasts from this app.
            mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mReceiver, filter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pairs with the registration in onAttachedToWindow, so each attach registers exactly
        // once.
        mContext.unregisterReceiver(mReceiver);
        super.onDetachedFromWindow();
    }
}
