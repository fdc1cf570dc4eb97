/*
 * Room calls createOpenHelper and createInvalidationTracker while setting up the database. The
 * open helper creates both tables on a fresh file, runs registered callbacks, and starts the
 * invalidation tracker on open. artworkDao creates its DAO once and then reuses it.
 */
package com.welrovan.auto.wallpaper.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

/**
 * Room's implementation of WallpaperDatabase, in the form its annotation processor generates:
 * the schema, the open helper, the invalidation tracker and the DAO.
 */
public final class WallpaperDatabase_Impl extends WallpaperDatabase {
    /**
     * Stored in Room's master table when the tables are created and compared on every open. If the
     * schema changes without a new hash and version, opening fails.
     */
    private static final String IDENTITY_HASH = "3f1c2a7d5e8b4c6a9d0e1f2a3b4c5d6e";
    /**
     * volatile so the unlocked read in artworkDao sees a fully built DAO.
     */
    private volatile ArtworkDao artworkDao;

    @Override // androidx.room.RoomDatabase
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 1 here must match the version in the @Database annotation.
        SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Uri, ComponentName and Intent fields are stored as TEXT through the type
                // converters. date_added is stored as INTEGER milliseconds.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Artwork` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sourceComponentName` TEXT, `imageUri` TEXT, `title` TEXT, `byline` TEXT, `attribution` TEXT, `token` TEXT, `metaFont` TEXT, `date_added` INTEGER, `viewIntent` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `sources` (`component_name` TEXT NOT NULL, `supportsNextArtwork` INTEGER NOT NULL, `commands` TEXT, PRIMARY KEY(`component_name`))");
                // The master table and hash are written after the user tables, so the next open
                // finds a hash that matches.
                db.execSQL(RoomMasterTable.CREATE_QUERY);
                db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Room calls this when it rebuilds the schema destructively. Both tables are
                // dropped.
                db.execSQL("DROP TABLE IF EXISTS `Artwork`");
                db.execSQL("DROP TABLE IF EXISTS `sources`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                // mCallbacks holds the callbacks added through the builder. It is null when none
                // were added.
                if (mCallbacks != null) {
                    for (Callback callback : mCallbacks) {
                        callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The database is stored before the tracker starts, because the tracker works on
                // it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (Callback callback : mCallbacks) {
                        callback.onOpen(db);
                    }
                }
            }
        }, IDENTITY_HASH);
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(openCallback)
                .build());
    }

    @Override // androidx.room.RoomDatabase
    protected InvalidationTracker createInvalidationTracker() {
        // Watches both tables. The empty maps mean there are no shadow tables and no views.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "Artwork", "sources");
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Throws when called on the main thread.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction: either both tables are emptied or neither
            // changes.
            super.beginTransaction();
            db.execSQL("DELETE FROM `Artwork`");
            db.execSQL("DELETE FROM `sources`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override // com.welrovan.auto.wallpaper.room.WallpaperDatabase
    public ArtworkDao artworkDao() {
        // Fast path without a lock. The check inside the synchronized block keeps racing callers
        // from creating a second DAO.
        if (artworkDao != null) {
            return artworkDao;
        }
        synchronized (this) {
            if (artworkDao == null) {
                artworkDao = new ArtworkDao_Impl(this);
            }
            return artworkDao;
        }
    }
}
