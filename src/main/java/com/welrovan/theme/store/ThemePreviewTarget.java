/*
 * Receives one preview bitmap from Picasso for a ThemeDownloadActivity page. It stores the bitmap
 * in the activity's previewBitmaps at the page index and shows it in the holder's image view. The
 * first page's bitmap also sets the ViewPager's size and horizontal position.
 */
package com.welrovan.theme.store;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.welrovan.theme.store.preview.ThemePreviewHolder;
import com.welrovan.theme.store.util.ThemeUiUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class ThemePreviewTarget implements Target {
    final ThemeDownloadActivity activity;
    final int position;
    final ThemePreviewHolder holder;
    final int pagerHeight;
    final int screenWidth;
    final ViewPager viewPager;

    ThemePreviewTarget(ThemeDownloadActivity activity, int position, ThemePreviewHolder holder, int pagerHeight, int screenWidth, ViewPager viewPager) {
        this.activity = activity;
        this.position = position;
        this.holder = holder;
        this.pagerHeight = pagerHeight;
        this.screenWidth = screenWidth;
        this.viewPager = viewPager;
    }

    /**
     * Failures and load starts change nothing and leave the page as it was.
     */
    @Override
    public void onBitmapFailed(Exception e, Drawable drawable) {
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        // previewBitmaps must already hold an entry at position, since set replaces an entry
        // rather than adding one.
        this.activity.previewBitmaps.set(this.position, bitmap);
        ImageView imageView = this.holder.getImageView(this.position);
        if (this.position == 0) {
            // Size the pager to the first preview's aspect ratio, centered horizontally
            int imageHeight = this.pagerHeight - ThemeUiUtil.dpToPx(this.activity, 41.0f);
            // Example: if 41 dp is 123 px and 14 dp is 42 px, a pagerHeight of 1000 gives
            // imageHeight 877. A 720x1280 bitmap then gives 877*720/1280 = 493 after truncation,
            // plus 42, so the width is 535, and the height comes back to 1000.
            int width = ((int) (((float) imageHeight) * bitmap.getWidth() / bitmap.getHeight())) + ThemeUiUtil.dpToPx(this.activity, 14.0f);
            int height = imageHeight + ThemeUiUtil.dpToPx(this.activity, 41.0f);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            // With screenWidth 1080, (1080-535)/2 leaves 272 px on each side; integer division
            // drops the odd pixel.
            int baseLeft = (this.screenWidth - width) / 2;
            layoutParams.setMargins(baseLeft, 0, baseLeft, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            this.viewPager.setLayoutParams(layoutParams);
        }
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
