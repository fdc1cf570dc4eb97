package com.taboola.android.app.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.taboola.android.app.AppContextHolder;

class PlaceholderImage {

    private Bitmap bitmap;

    PlaceholderImage() {
        // Needs AppContextHolder to have a context set; otherwise this throws
        // NullPointerException.
        Resources resources = AppContextHolder.getInstance().getContext().getResources();
        if (resources != null) {
            // The default placeholder image is the Android ic_menu_report_image icon.
            bitmap = BitmapFactory.decodeResource(resources, android.R.drawable.ic_menu_report_image);
        }
    }

    /**
     * @param drawable Drawable to set as placeholder image.
     */
    public void setDrawable(Drawable drawable) {
        // A null drawable removes the placeholder; so does one that cannot be converted.
        bitmap = drawable == null ? null : BitmapUtils.drawableToBitmap(drawable);
    }

    /**
     * Set placeholder image in ImageView, if one exists.
     *
     * @param imageView Target ImageView.
     */
    void applyTo(ImageView imageView) {
        // Read into a local so that one value is both checked and applied.
        Bitmap bitmap = this.bitmap;
        if (bitmap != null && imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
