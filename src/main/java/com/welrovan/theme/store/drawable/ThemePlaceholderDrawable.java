package com.welrovan.theme.store.drawable;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import com.welrovan.oreo.R;

/**
 * The plain card shown while a theme preview loads or when it can't be had.
 */
public class ThemePlaceholderDrawable extends ColorDrawable {

    public ThemePlaceholderDrawable(Context context) {
        // A ColorDrawable has no intrinsic size, so it fills whatever bounds its view gives it.
        super(context.getResources().getColor(R.color.theme_placeholder));
    }
}
