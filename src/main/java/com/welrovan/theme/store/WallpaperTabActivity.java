package com.welrovan.theme.store;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.oreo.R;

/**
 * Three tabs: my themes, my wallpapers and the theme store's grid.
 * Each tab is a RippleView whose ripple, once complete, selects it.
 */
public class WallpaperTabActivity extends AppCompatActivity {
    private RippleView[] mTabs;
    private View[] mPages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_tab);
        // Tabs and pages are index-aligned: tab i shows page i. selectTab needs both arrays to
        // have the same length.
        mTabs = new RippleView[]{findViewById(R.id.wallpaper_tab_first), findViewById(R.id.wallpaper_tab_second), findViewById(R.id.wallpaper_tab_third)};
        mPages = new View[]{findViewById(R.id.mine_theme_view), findViewById(R.id.mine_wallpaper_view), findViewById(R.id.theme_grid)};
        ((GridView) mPages[2]).setAdapter(new ThemeListAdapter(this, ThemeEachCategoryActivity.loadThemes(this, null)));
        mTabs[0].setOnRippleCompleteListener(new WallpaperTabFirstTabListener(this));
        mTabs[1].setOnRippleCompleteListener(new WallpaperTabSecondTabListener(this));
        mTabs[2].setOnRippleCompleteListener(new WallpaperTabThirdTabListener(this));
        // Starts on the first tab so the other pages are hidden from the outset.
        selectTab(0);
    }

    /** Marks tab i as selected and shows its page alone. */
    void selectTab(int i) {
        for (int j = 0; j < mTabs.length; j++) {
            mTabs[j].setSelected(j == i);
            // GONE rather than INVISIBLE, so hidden pages take no layout space.
            mPages[j].setVisibility(j == i ? View.VISIBLE : View.GONE);
        }
    }
}
