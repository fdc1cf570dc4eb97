/*
 * Builds one row of icons from another installed package's drawables. Each entry in icons is a
 * resource id written as decimal text, resolved against that package's Resources and shown in an
 * equal-width ImageView that shares the given click listener.
 */
package com.welrovan.editlib.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/** One row of an icon pack's icons: up to five drawable ids of the pack, each an ImageView. */
public class IconSingleListItemView extends LinearLayout {

    public IconSingleListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindIcons(int position, ArrayList<String> icons, String packageName, View.OnClickListener listener) {
        // Clearing first lets a recycled row be rebound without keeping its previous icons; when
        // the package can't be found, the row is left empty.
        removeAllViews();
        Resources resources;
        try {
            resources = getContext().getPackageManager().getResourcesForApplication(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        for (int i = 0; i < icons.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageDrawable(resources.getDrawable(Integer.parseInt(icons.get(i))));
            imageView.setOnClickListener(listener);
            // Width 0 with weight 1 splits the row evenly among the icons bound, so four icons
            // each take a quarter.
            addView(imageView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
