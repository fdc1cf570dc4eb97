package com.welrovan.theme.store;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.oreo.R;
import com.welrovan.theme.store.data.ThemeData;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * One category's themes as a grid of cards, reloaded when a theme is installed or uninstalled.
 */
public class ThemeEachCategoryActivity extends AppCompatActivity {
    /** The catalogue the app ships: one theme a line, fields split by '|'. */
    static final String CATALOGUE = "themes/catalogue.txt";
    boolean reloading;
    private String category;
    private GridView gridView;
    private ThemeListAdapter adapter;
    private ThemeCategoryUpdateReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_each_category_activity);
        category = getIntent().getStringExtra("category");
        gridView = findViewById(R.id.theme_grid);
        // gridView must be found before the first reload, which sets its adapter.
        reloadThemes();
        receiver = new ThemeCategoryUpdateReceiver(this);
        IntentFilter filter = new IntentFilter("com.welrovan.themeaction_installed_theme");
        filter.addAction("com.welrovan.themeaction_uninstalled_theme");
        // From API 33 the export flag can be passed; RECEIVER_NOT_EXPORTED keeps broadcasts from
        // other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * Reads the catalogue again, so installed states are current, and shows it in a new adapter.
     */
    void reloadThemes() {
        if (adapter != null) {
            // The old adapter is released before the grid gets its replacement.
            adapter.release();
        }
        adapter = new ThemeListAdapter(this, loadThemes(this, category));
        gridView.setAdapter(adapter);
    }

    /**
     * The catalogue's themes of a category (all with a null category): category, package, name,
     * built-in, premium, like count, preview URL and preview file name; a theme is installed when
     * it is built in or its package is.
     */
    public static List<ThemeData> loadThemes(Context context, String category) {
        List<ThemeData> themes = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(CATALOGUE)))) {
            for (String line; (line = reader.readLine()) != null; ) {
                // Limit -1 keeps trailing empty fields, so "c|p|n|false|false|0||" still yields 8
                // fields, with an empty URL and file name.
                String[] fields = line.split("\\|", -1);
                // Skips comment lines, lines with under 8 fields and, when filtering, other
                // categories. Extra fields are ignored.
                if (line.startsWith("#") || fields.length < 8 || (category != null && !category.equals(fields[0]))) {
                    continue;
                }
                ThemeData themeData = new ThemeData();
                themeData.packageName = fields[1];
                themeData.themeName = fields[2];
                themeData.installed = Boolean.parseBoolean(fields[3]) || isInstalled(context, fields[1]);
                themeData.premium = Boolean.parseBoolean(fields[4]);
                // The like count must be an integer. Otherwise parseInt throws
                // NumberFormatException, which the IOException catch does not take.
                themeData.likeCount = Integer.parseInt(fields[5]);
                // An empty URL becomes null, and such themes get no preview page.
                themeData.previewUrl = fields[6].isEmpty() ? null : fields[6];
                themeData.previewPath = new File(context.getFilesDir(), "themes/" + fields[7]).getPath();
                themes.add(themeData);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return themes;
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(receiver);
        adapter.release();
        super.onDestroy();
    }
}
