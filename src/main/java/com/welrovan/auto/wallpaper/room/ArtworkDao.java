/*
 * Room implements these abstract methods. Members without public can be called only from this
 * package. Every method except getAllLive blocks on the database. The database is built without
 * allowing main-thread queries, so Room throws if those methods run on the main thread.
 */
package com.welrovan.auto.wallpaper.room;

import android.content.ComponentName;
import android.database.Cursor;
import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;

import java.util.List;

/** Reads and writes the artwork table; Room's generated ArtworkDao_Impl holds the queries. */
@Dao
public abstract class ArtworkDao {

    /**
     * Returns the row id assigned to the new artwork.
     */
    abstract long insert(Artwork artwork);

    abstract void delete(Artwork artwork);

    public abstract void deleteByImageUri(Uri imageUri);

    abstract void deleteFromComponentExcept(ComponentName sourceComponentName, List<Long> ids);

    public abstract Artwork getById(long id);

    public abstract List<Artwork> getAll();

    public abstract List<Artwork> getByImageUri(Uri imageUri);

    public abstract List<Artwork> getByToken(String token);

    public abstract int countByComponent(ComponentName sourceComponentName);

    abstract Cursor queryByComponent(ComponentName sourceComponentName);

    abstract List<Artwork> getByImageUriAndIds(Uri imageUri, List<Long> ids);

    abstract List<Artwork> getByTokenAndIds(String token, List<Long> ids);

    public abstract List<Artwork> getByComponent(ComponentName sourceComponentName);

    /**
     * Room runs this query off the main thread and emits again whenever the table changes.
     */
    public abstract LiveData<Artwork> getAllLive();

    public abstract Artwork getLatest();

    /**
     * The result pairs the artwork with its row in the sources table.
     */
    public abstract ArtworkSource getLatestWithSource();

    public abstract List<Artwork> search(String query);
}
