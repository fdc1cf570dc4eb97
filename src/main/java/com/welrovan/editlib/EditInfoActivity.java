package com.welrovan.editlib;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.taboola.android.app.AppContextHolder;
import com.welrovan.oreo.R;

/**
 * The app's edit screen for one app ("app_name", "component_name"): picks its new icon from the
 * icon pack "package_name" in ChangeIconSelectActivity and keeps the returned icon in IconCache.
 */
public class EditInfoActivity extends AppCompatActivity {
    /**
     * The request code matched in onActivityResult.
     */
    static final int REQUEST_CHANGE_ICON = 1;
    private String appName;
    private ComponentName componentName;

    /** Where the app keeps its files; IconCache's icon folder lies under it. */
    public static String getStoragePath() {
        // Depends on LauncherApplication.onCreate having given AppContextHolder its context.
        return AppContextHolder.getInstance().getContext().getFilesDir().getPath();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_edit_info_activity);
        appName = getIntent().getStringExtra("app_name");
        // The launching intent must carry "component_name": onActivityResult reads its package.
        componentName = getIntent().getParcelableExtra("component_name");
        String iconPack = getIntent().getStringExtra("package_name");
        ((TextView) findViewById(R.id.edit_info_name)).setText(appName);
        findViewById(R.id.edit_info_change_icon).setOnClickListener(v -> startActivityForResult(
                new Intent(this, ChangeIconSelectActivity.class)
                        .putExtra("app_name", appName)
                        .putExtra("component_name", componentName)
                        .putExtra("package_name", iconPack), REQUEST_CHANGE_ICON));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request leaves the icon as it was.
        if (requestCode != REQUEST_CHANGE_ICON || resultCode != RESULT_OK || data == null) {
            return;
        }
        byte[] bytes = data.getByteArrayExtra("package_icon");
        // The result must carry "package_icon" bytes. decodeByteArray gives null when they don't
        // decode.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        String packageName = componentName.getPackageName();
        // The saved path is where IconCache keeps this app's icon file, keyed by package and app
        // name.
        String path = IconCache.getFile(packageName, IconCache.getKey(packageName, appName)).getAbsolutePath();
        // A file that could not be written takes its saved path with it.
        if (IconCache.getInstance(this).saveIconPath(this, packageName, appName, path)
                && !IconCache.saveBitmap(bitmap, packageName, appName)) {
            IconCache.getInstance(this).deleteIcon(packageName, appName);
        }
    }
}
