/*
 * Lists the icons named in the appfilter of the package given by the launching intent and returns
 * the chosen one as PNG bytes. onCreate loads that appfilter through AppFilter and takes its
 * ordered keys or, if those are empty, its icon map keys sorted by IconNameComparator. IconAdapter
 * turns those names into list rows, resolving each to a drawable id in that package's resources. A
 * tap on an icon goes through IconClickListener, which sets the result and finishes; the title
 * icon and jump button go to the activity's own onClick.
 */
package com.welrovan.editlib;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import common.util.collection.CollectionUtils;
import common.helper.display.StatusBarHelper;

import com.welrovan.editlib.view.IconSingleListItemView;
import com.welrovan.oreo.R;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ChangeIconSelectActivity extends AppCompatActivity implements View.OnClickListener {
    ListView listView;
    ImageView titleIcon;
    TextView titleText;
    ImageView jumpButton;
    private ComponentName componentName;
    private String packageName;
    private PackageManager packageManager;
    /**
     * Resources of the package named in the intent; drawable names from the appfilter are resolved
     * here, not in this app.
     */
    private Resources resources;
    ApplicationInfo appInfo;
    AppFilter appFilter;
    IconAdapter adapter;
    /**
     * Keys in display order; names starting with "<>" are section titles.
     */
    ArrayList<String> iconNames;
    /**
     * Assigned in onCreate after the adapter exists; rows read it only when they are bound.
     */
    private View.OnClickListener iconClickListener;

    /**
     * Flattens iconNames into rows of three kinds, each a list of strings: a lone "image" marker
     * for the current component's mapped icon, a lone title beginning with "<>", or up to five
     * drawable ids written in decimal.
     */
    public class IconAdapter extends BaseAdapter {
        protected LayoutInflater inflater;
        private ArrayList<ArrayList<String>> rows;

        public IconAdapter(Context context) {
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (this.rows == null) {
                this.rows = new ArrayList<>();
            } else {
                this.rows.clear();
            }
            ArrayList<String> row = new ArrayList<>();
            // The marker row is added only when the icon map has an entry keyed by
            // componentName.toString().
            if (componentName != null && appFilter.getIconMap().get(componentName.toString()) != null) {
                row.add("image");
                this.rows.add(new ArrayList<>(row));
                row.clear();
            }

            // Titles ("<>" prefix) get a row of their own; icons are grouped five to a row
            for (int i = 0; i < iconNames.size(); i++) {
                String name = iconNames.get(i);
                boolean isTitle = name != null && name.startsWith("<>");
                // Example: names "<>A", a to f, "<>B" and g, all resolvable, give rows ["<>A"],
                // five ids for a to e, the id of f, ["<>B"], and the id of g; a title first
                // flushes any partial icon row.
                if (isTitle) {
                    if (row.size() > 0) {
                        this.rows.add(new ArrayList<>(row));
                        row.clear();
                    }
                    row.add(name);
                    this.rows.add(new ArrayList<>(row));
                    row.clear();
                } else if (row.size() < 5) {
                    String drawableName = appFilter.getIconMap().get(name);
                    int identifier = 0;
                    if (drawableName != null) {
                        identifier = resources.getIdentifier(drawableName, "drawable", packageName);
                    }
                    // Names with no map entry, or whose drawable is not found because
                    // getIdentifier returned 0, are dropped, so a row never holds a placeholder.
                    if (identifier > 0) {
                        row.add("" + identifier);
                        if (row.size() == 5) {
                            this.rows.add(new ArrayList<>(row));
                            row.clear();
                        }
                    }
                }
            }

            // Keeps the last partial icon row.
            if (row.size() > 0) {
                this.rows.add(new ArrayList<>(row));
                row.clear();
            }
        }

        @Override
        public int getCount() {
            return this.rows.size();
        }

        @Override
        public Object getItem(int position) {
            return this.rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A recycled view can belong to another row kind, hence the instanceof checks before
         * reuse.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ArrayList<String> row = this.rows.get(position);
            if (row.size() == 1 && row.get(0).equals("image")) {
                if (!(convertView instanceof ImageView)) {
                    convertView = this.inflater.inflate(R.layout.image_view_item, null);
                }
                ImageView imageView;
                // Any failure while resolving or drawing the component's icon is swallowed,
                // leaving the view without that image.
                try  {
                    String drawableName = appFilter.getIconMap().get(componentName.toString());
                    int identifier = resources.getIdentifier(drawableName, "drawable", packageName);
                    Drawable drawable = resources.getDrawable(identifier);
                    imageView = convertView.findViewById(R.id.image_view_item);
                    imageView.setImageDrawable(drawable);
                    imageView.setOnClickListener(iconClickListener);
                } catch (Exception ignored) {
                }
                return convertView;
            } else if (row.size() == 1) {
                String title = row.get(0);
                if (title != null && title.startsWith("<>")) {
                    if (!(convertView instanceof TextView)) {
                        convertView = this.inflater.inflate(R.layout.text_view_item, null);
                    }
                    ((TextView) convertView).setText(row.get(0).substring(2));
                    return convertView;
                }
            }
            // Icon rows, a lone id included, end here; IconSingleListItemView receives the
            // position, row, package and shared click listener.
            if (!(convertView instanceof IconSingleListItemView)) {
                convertView = this.inflater.inflate(R.layout.lib_single_list_view_item, null);
            }
            ((IconSingleListItemView) convertView).bindIcons(position, row, packageName, iconClickListener);
            return convertView;
        }
    }

    class IconClickListener implements View.OnClickListener {

        /**
         * Expects v to be an ImageView showing a BitmapDrawable; those casts sit before the try,
         * so any other view throws before a result is set.
         */
        @Override
        public void onClick(View v) {
            ByteArrayOutputStream byteArrayOutputStream = null;
            Bitmap bitmap = ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
            try {
                byteArrayOutputStream = new ByteArrayOutputStream();
                // PNG ignores the quality argument; the bytes go back to the caller under
                // "package_icon" with RESULT_OK.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                byte[] iconBytes = byteArrayOutputStream.toByteArray();
                Intent intent = new Intent();
                intent.putExtra("package_icon", iconBytes);
                ChangeIconSelectActivity.this.setResult(RESULT_OK, intent);
                if (byteArrayOutputStream != null) {
                    try {
                        byteArrayOutputStream.close();
                    } catch (Exception ignored) {
                    }
                }
                ChangeIconSelectActivity.this.finish();
            } catch (Exception e) {
                if (byteArrayOutputStream != null) {
                    try {
                        byteArrayOutputStream.close();
                    } catch (Exception ignored) {
                    }
                }
                ChangeIconSelectActivity.this.finish();
            } catch (Throwable th) {
                if (byteArrayOutputStream != null) {
                    try {
                        byteArrayOutputStream.close();
                    } catch (Exception ignored) {
                    }
                }
                ChangeIconSelectActivity.this.finish();
                throw th;
            }
        }
    }

    /**
     * Uses plain string order except inside the calendar_, sunrise_ and today_ groups, where a
     * trailing day number from 1 to 31 is compared numerically.
     */
    class IconNameComparator implements Comparator<String> {

        @Override
        public int compare(String first, String second) {
            boolean sameDatedGroup = (first.startsWith("calendar_") && second.startsWith("calendar_")) || ((first.startsWith("sunrise_") && second.startsWith("sunrise_")) || (first.startsWith("today_") && second.startsWith("today_")));
            if (sameDatedGroup) {
                // Names in the same dated group are ordered by their trailing day number (1..31)
                int firstDay = 0;
                // Only one i can match because "_" must sit right before the digits: "calendar_12"
                // matches i 12 but not i 2.
                for (int i = 1; i <= 31; i++) {
                    if (first.endsWith("_" + i)) {
                        firstDay = i;
                        break;
                    }
                }
                int secondDay = 0;
                for (int i = 1; i <= 31; i++) {
                    if (second.endsWith("_" + i)) {
                        secondDay = i;
                        break;
                    }
                }
                // Example: "calendar_2" sorts before "calendar_10" (2 - 10 < 0), the reverse of
                // string order; a suffix outside 1 to 31, such as "_0" or "_32", falls back to
                // compareTo.
                if (!(firstDay == 0 || secondDay == 0)) {
                    return firstDay - secondDay;
                }
            }
            return first.compareTo(second);
        }
    }

    /**
     * Both callbacks are empty, so scrolling triggers nothing.
     */
    class ListScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }

    /**
     * The title icon closes without setting a result. The jump button opens the target package's
     * launch intent with its action replaced by ACTION_SET_WALLPAPER, and does nothing if the
     * package has no launch intent.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.change_icon_title_icon) {
            finish();
        } else if (id == R.id.change_icon_jump) {
            Intent launchIntentForPackage = getPackageManager().getLaunchIntentForPackage(this.packageName);
            if (launchIntentForPackage == null) {
                return;
            }
            launchIntentForPackage.setAction(Intent.ACTION_SET_WALLPAPER);
            startActivity(launchIntentForPackage);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_change_icon_selected_activity);
        StatusBarHelper.setStatusBarColor(this, getResources().getColor(R.color.theme_color_primary));
        this.listView = findViewById(R.id.change_icon_listview);
        this.titleIcon = findViewById(R.id.change_icon_title_icon);
        this.titleText = findViewById(R.id.change_icon_title_text);
        this.jumpButton = findViewById(R.id.change_icon_jump);
        String appName = getIntent().getStringExtra("app_name");
        setTitle(appName);
        // Used only as a string key into the icon map for the top image row.
        this.componentName = getIntent().getParcelableExtra("component_name");
        this.packageName = getIntent().getStringExtra("package_name");
        this.packageManager = getPackageManager();
        try {
            // A missing package leaves appInfo null, and the title text is then left unchanged.
            this.appInfo = this.packageManager.getApplicationInfo(this.packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        this.appFilter = new AppFilter(true);
        // A loading or parsing failure closes the activity before any views are wired.
        try {
            this.appFilter.loadPackage(this, this.packageName);
            this.appFilter.parseXml("appfilter");
        } catch (Exception e) {
            finish();
            return;
        }
        if (this.resources == null) {
            try {
                // Drawable ids are looked up in these resources; if the package cannot be found
                // they stay null.
                this.resources = this.packageManager.getResourcesForApplication(this.packageName);
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        try {
            // Prefers the appfilter's own key order; when CollectionUtils.isEmpty reports it
            // empty, the map's keys sorted by IconNameComparator are used. Exceptions here are
            // swallowed, leaving iconNames as it was.
            this.iconNames = this.appFilter.getOrderedKeys();
            if (CollectionUtils.isEmpty(this.iconNames)) {
                this.iconNames = new ArrayList<>(this.appFilter.getIconMap().keySet());
                Collections.sort(this.iconNames, new IconNameComparator());
            }
        } catch (Exception e2) {
        }
        if (this.appInfo != null) {
            this.titleText.setText(this.packageManager.getApplicationLabel(this.appInfo));
        }
        // The adapter builds every row in its constructor, so iconNames, appFilter and resources
        // must be set by now.
        this.adapter = new IconAdapter(this);
        this.listView.setAdapter(this.adapter);
        this.iconClickListener = new IconClickListener();
        this.titleIcon.setOnClickListener(this);
        this.jumpButton.setOnClickListener(this);
        this.listView.setOnScrollListener(new ListScrollListener());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports pause and resume to MobclickAgent, paired with onResume below.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
