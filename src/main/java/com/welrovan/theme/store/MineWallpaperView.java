/*
 * Shows the saved wallpaper files as a three-column grid of portrait thumbnails held in
 * mWallpapers, which the adapter reads. A reload is posted to the view's queue at construction and
 * again whenever the wallpaper-changed broadcast arrives while the view is attached.
 * loadWallpapers refills the list from disk, and refreshWallpapers then tells the adapter to
 * redraw.
 */
package com.welrovan.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.welrovan.theme.store.util.WallpaperBlurUtil;

import common.theme.utils.BitmapUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * "My wallpapers": a grid of the saved wallpapers, newest first, loaded again whenever the app is
 * told that the wallpaper changed.
 */
public class MineWallpaperView extends GridView {
    /**
     * Sets both the grid's column count and the thumbnail width, so the two stay in step.
     */
    private static final int COLUMNS = 3;
    private final List<Bitmap> mWallpapers = new ArrayList<>();
    /**
     * A third of the screen width. For example, a 1080-pixel-wide screen gives 360, and a
     * thumbnail height of 640.
     */
    private final int mThumbWidth;
    private final BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mWallpapers.size();
        }

        @Override
        public Object getItem(int position) {
            return mWallpapers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // This adapter creates nothing but ImageViews, so a recycled view can be cast
            // directly.
            ImageView imageView = (ImageView) view;
            if (imageView == null) {
                imageView = new ImageView(parent.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Multiplying before dividing keeps integer precision: 360 * 16 = 5760, and 5760 /
                // 9 = 640.
                imageView.setLayoutParams(new AbsListView.LayoutParams(mThumbWidth, mThumbWidth * 16 / 9));
            }
            imageView.setImageBitmap(mWallpapers.get(position));
            return imageView;
        }
    };
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Queues the reload on the view's thread rather than doing it inside onReceive.
            post(new MineWallpaperRunnable(MineWallpaperView.this));
        }
    };

    public MineWallpaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read once at construction, so the thumbnails keep this size after a later rotation.
        mThumbWidth = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        setNumColumns(COLUMNS);
        setAdapter(mAdapter);
        post(new MineWallpaperRunnable(this));
    }

    /** Decodes the saved wallpapers at thumbnail size, newest first, leaving out any that don't decode. */
    static void loadWallpapers(MineWallpaperView view) {
        // Clearing first makes each load replace the list rather than append to it.
        view.mWallpapers.clear();
        File[] files = WallpaperBlurUtil.getWallpaperDir(view.getContext()).listFiles();
        // listFiles returns null when the directory is missing or unreadable, which leaves the
        // grid empty.
        if (files == null) {
            return;
        }
        // Files compare by path name, so this sorts the names in descending lexicographic order.
        // For example, 2.jpg comes before 10.jpg because the character 2 sorts after 1.
        Arrays.sort(files, Collections.reverseOrder());
        for (File file : files) {
            Bitmap bitmap = BitmapUtil.decodeSampledBitmap(file.getPath(), view.mThumbWidth, view.mThumbWidth * 16 / 9);
            // A file that fails to decode is skipped, so positions in the grid need not match
            // positions in the directory.
            if (bitmap != null) {
                view.mWallpapers.add(bitmap);
            }
        }
    }

    /** Shows the wallpapers that loadWallpapers found. */
    static void refreshWallpapers(MineWallpaperView view) {
        view.mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The action is the app's package name plus a fixed suffix. On Android 13 and later, a
        // not-exported receiver gets no broadcasts from other apps.
        IntentFilter filter = new IntentFilter(getContext().getPackageName() + WallpaperBlurUtil.ACTION_WALLPAPER_CHANGED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getContext().registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(mReceiver, filter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Paired with the registration in onAttachedToWindow, so each attach is matched by exactly
        // one unregistration.
        getContext().unregisterReceiver(mReceiver);
        super.onDetachedFromWindow();
    }
}
