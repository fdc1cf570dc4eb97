package com.welrovan.theme.store.data;

import java.io.Serializable;

/**
 * One theme of the store: its package, name, state, preview sources and like count.
 */
public class ThemeData implements Serializable {
    public String packageName;
    public String themeName;
    public boolean applied;
    public boolean premium;
    public boolean installed;
    public String previewPath;
    /**
     * Null when the catalogue gives no URL, and after recycle.
     */
    public String previewUrl;
    public int likeCount;
    public boolean liked;

    /**
     * Drops the preview references once the list that showed this theme is released.
     */
    public void recycle() {
        this.previewPath = null;
        this.previewUrl = null;
    }
}
