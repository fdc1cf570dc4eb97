/*
 * Supplies a ViewPager with one ImageView for each bitmap in the list and remembers the live views
 * by position. A caller can then fill in a page whose bitmap was null when the page was made. A
 * view leaves that map when the pager destroys its page.
 */
package com.welrovan.theme.store.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * The preview pager's pages: one ImageView a page, showing the page's bitmap once it is loaded.
 */
public class ThemePreviewHolder extends PagerAdapter {
    private final Context context;
    private final List<Bitmap> bitmaps;
    /**
     * Keyed by page position, and holds only the pages the pager currently keeps.
     */
    private final SparseArray<ImageView> imageViews = new SparseArray<>();

    public ThemePreviewHolder(Context context, List<Bitmap> bitmaps) {
        this.context = context;
        this.bitmaps = bitmaps;
    }

    /**
     * The page's ImageView, or null while the pager has not made that page.
     */
    public ImageView getImageView(int position) {
        return imageViews.get(position);
    }

    @Override
    public int getCount() {
        return bitmaps.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so matching is by identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // A null entry leaves the page blank until a caller sets the image through getImageView.
        if (bitmaps.get(position) != null) {
            imageView.setImageBitmap(bitmaps.get(position));
        }
        imageViews.put(position, imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        imageViews.remove(position);
    }
}
