package com.welrovan.auto.wallpaper.room;

/** An artwork joined with the row of its source in the sources table. */
public class ArtworkSource {
    /**
     * Read through ArtworkDao.getLatestWithSource.
     */
    public Artwork artwork;
}
