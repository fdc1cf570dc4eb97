/*
 * Pages through one preview per catalogue theme that has a preview URL. pageThemes, previewBitmaps
 * and packageNames are kept index-aligned, so page i always shows theme i. Each page's image is
 * requested from Picasso into a ThemePreviewTarget that holds the page index, the holder and the
 * pager. The download button opens ThemeDownloadDialog for the current page, and onThemeDownloaded
 * relabels the button.
 */
package com.welrovan.theme.store;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;
import com.welrovan.oreo.R;
import com.welrovan.theme.store.data.ThemeData;
import com.welrovan.theme.store.dialog.ThemeDownloadDialog;
import com.welrovan.theme.store.preview.ThemePreviewHolder;
import com.welrovan.theme.store.util.ThemeUiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the previews of the catalogue's themes, starting at the theme it is given
 * ("theme_data"), and downloads the shown theme's preview.
 */
public class ThemeDownloadActivity extends AppCompatActivity {
    /** The package each preview page shows. */
    String[] packageNames;
    /** Each page's loaded preview, null until it loads. */
    final List<Bitmap> previewBitmaps = new ArrayList<>();
    /** Held here because Picasso keeps its targets only weakly. */
    private final List<ThemePreviewTarget> targets = new ArrayList<>();
    private final List<ThemeData> pageThemes = new ArrayList<>();
    private ViewPager viewPager;
    private Button downloadButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_download_activity);
        ThemeData themeData = (ThemeData) getIntent().getSerializableExtra("theme_data");
        viewPager = findViewById(R.id.theme_preview_pager);
        downloadButton = findViewById(R.id.theme_download);
        // Stays 0 when theme_data is missing or its theme has no preview, which opens the pager on
        // the first page.
        int current = 0;
        for (ThemeData theme : ThemeEachCategoryActivity.loadThemes(this, null)) {
            if (theme.previewUrl != null) {
                if (themeData != null && theme.packageName.equals(themeData.packageName)) {
                    // Taken before the add, so it equals the theme's page index. The third theme
                    // with a preview gives 2.
                    current = pageThemes.size();
                }
                pageThemes.add(theme);
                // Adding a null placeholder for each page keeps previewBitmaps the same length as
                // pageThemes before any image has loaded.
                previewBitmaps.add(null);
            }
        }
        // Sized only after the page list is complete, so it holds one slot per page.
        packageNames = new String[pageThemes.size()];
        ThemePreviewHolder holder = new ThemePreviewHolder(this, previewBitmaps);
        viewPager.setAdapter(holder);
        // Set after the adapter, so the page at index current already exists.
        viewPager.setCurrentItem(current);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The screen height less 120 dp converted to pixels, passed to every target along with the
        // screen width.
        int pagerHeight = metrics.heightPixels - ThemeUiUtil.dpToPx(this, 120.0f);
        for (int i = 0; i < pageThemes.size(); i++) {
            packageNames[i] = pageThemes.get(i).packageName;
            ThemePreviewTarget target = new ThemePreviewTarget(this, i, holder, pagerHeight, metrics.widthPixels, viewPager);
            targets.add(target);
            Picasso.get().load(pageThemes.get(i).previewUrl).into(target);
        }
        downloadButton.setOnClickListener(view -> {
            // With no previewed themes the pager has no page, and get on the empty list would
            // throw.
            if (pageThemes.isEmpty()) {
                return;
            }
            // The pager's current index also indexes pageThemes, because both were built from the
            // same loop.
            ThemeDownloadDialog dialog = new ThemeDownloadDialog(this, pageThemes.get(viewPager.getCurrentItem()));
            dialog.setOnFinishedListener(new ThemeDownloadDialogCallback(this, dialog));
            dialog.show();
        });
    }

    /**
     * Marks the download done.
     */
    void onThemeDownloaded() {
        // Only the label changes; the button stays clickable.
        downloadButton.setText(R.string.theme_downloaded);
    }
}
