package com.taboola.android.app.image.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.taboola.android.app.image.BitmapUtils;

/**
 * Bitmaps by url, in an LRU cache that holds up to an eighth of the app's memory.
 */
public class MemoryCache {

    /**
     * Units are KB. Example: with 256 MB of max memory the limit is 32768 KB.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            // Bitmaps under 1 KB count as 1, so every entry uses part of the limit.
            return Math.max(1, BitmapUtils.getBitmapSize(bitmap) / 1024);
        }
    };

    public Bitmap getBitmap(String url) {
        // Checked because LruCache.get throws on a null key.
        return url == null ? null : cache.get(url);
    }

    public void putBitmap(String url, Bitmap bitmap) {
        // LruCache throws NullPointerException for a null url or bitmap.
        cache.put(url, bitmap);
    }
}
