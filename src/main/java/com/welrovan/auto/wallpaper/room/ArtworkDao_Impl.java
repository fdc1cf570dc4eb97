/*
 * Maps Artwork objects to and from rows of the artwork table as the concrete ArtworkDao, using
 * Room's SQLite layer. Writes go through an insertion adapter, a delete-by-id adapter, a shared
 * delete-by-image-URI statement, or a DELETE built on each call for id exclusions. Each write runs
 * between beginTransaction and endTransaction, and setTransactionSuccessful is reached only when
 * the statement does not throw. Reads acquire a pooled RoomSQLiteQuery, bind the arguments and
 * turn each cursor row into an Artwork through the converter classes. They then close the cursor
 * and release the query in finally. The newest artwork is also offered as LiveData, which the
 * nested classes recompute on the query executor whenever the invalidation tracker reports that
 * the artwork table changed.
 */
package com.welrovan.auto.wallpaper.room;

import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welrovan.auto.wallpaper.room.converter.ComponentNameTypeConverter;
import com.welrovan.auto.wallpaper.room.converter.DateTypeConverter;
import com.welrovan.auto.wallpaper.room.converter.IntentTypeConverter;
import com.welrovan.auto.wallpaper.room.converter.UriTypeConverter;
import com.welrovan.auto.wallpaper.room.converter.UserCommandTypeConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Holds only the database and three write helpers built once in the constructor. Every read builds
 * or acquires its own query per call, so the methods share no cursor or bound state.
 */
public final class ArtworkDao_Impl extends ArtworkDao {
    private final RoomDatabase database;
    /**
     * Keyed on _id alone, so an Artwork that carries only a correct id is enough to remove its
     * row.
     */
    private final EntityDeletionOrUpdateAdapter<Artwork> deletionAdapter;
    /**
     * One reusable DELETE statement handed out through acquire and release, so each use has to
     * give it back, as deleteByImageUri does in its finally block.
     */
    private final SharedSQLiteStatement deleteByImageUriStatement;
    /**
     * Writes all ten Artwork columns. insert uses it to get back the new row id.
     */
    private final EntityInsertionAdapter<Artwork> insertionAdapter;

    /**
     * The helpers receive the database here, but each one's SQL text comes from its createQuery
     * override. The constructor itself runs no statement.
     */
    public ArtworkDao_Impl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<Artwork>(roomDatabase) {
            @Override // androidx.room.EntityInsertionAdapter
            public String createQuery() {
                // The ten columns are listed in the same order as bind indexes 1 to 10 below, so
                // adding a column means changing this list, the VALUES placeholders and the bind
                // calls together. nullif(?, 0) turns an id of 0 into NULL, so an Artwork with id 0
                // is inserted without an explicit key. OR ABORT makes a constraint conflict throw
                // instead of replacing the existing row.
                return "INSERT OR ABORT INTO `Artwork`(`_id`,`sourceComponentName`,`imageUri`,`title`,`byline`,`attribution`,`token`,`metaFont`,`date_added`,`viewIntent`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Artwork artwork) {
                // The id is bound as a plain long even when it is 0; the nullif in the SQL is what
                // maps 0 to NULL.
                supportSQLiteStatement.bindLong(1, artwork.id);
                // Converted values that come back null are bound as SQL NULL. Every nullable
                // column below repeats this null-or-bind choice, because bindString cannot take
                // null.
                String componentNameValue = ComponentNameTypeConverter.fromComponentName(artwork.sourceComponentName);
                if (componentNameValue == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, componentNameValue);
                }
                String imageUriValue = UriTypeConverter.fromUri(artwork.imageUri);
                if (imageUriValue == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, imageUriValue);
                }
                String title = artwork.title;
                if (title == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, title);
                }
                String byline = artwork.byline;
                if (byline == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, byline);
                }
                String attribution = artwork.attribution;
                if (attribution == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, attribution);
                }
                String token = artwork.token;
                if (token == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, token);
                }
                String metaFont = artwork.metaFont;
                if (metaFont == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, metaFont);
                }
                Date date = artwork.dateAdded;
                // Stays null unless viewIntent is set, which leaves column 10 NULL for an Artwork
                // without an intent.
                String intentUri = null;
                // a zero timestamp is stored as null
                Long dateValue = (date != null && date.getTime() != 0L) ? Long.valueOf(date.getTime()) : null;
                // For example, a Date of 0 ms binds NULL and a Date of 1500 ms binds 1500. A later
                // read then finds NULL in date_added for the first one, not 0.
                if (dateValue == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindLong(9, dateValue.longValue());
                }
                Intent intent = artwork.viewIntent;
                if (intent != null) {
                    // Flattens the whole Intent into one string so it fits in a single column. The
                    // read methods pass that column to IntentTypeConverter.toIntent.
                    intentUri = intent.toUri(1);
                }
                if (intentUri == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, intentUri);
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Artwork>(roomDatabase) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public String createQuery() {
                // Only the key matters, and bind supplies artwork.id. An Artwork that still has id
                // 0 therefore matches no row unless some row has _id 0.
                return "DELETE FROM `Artwork` WHERE `_id` = ?";
            }

            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Artwork artwork) {
                supportSQLiteStatement.bindLong(1, artwork.id);
            }
        };
        this.deleteByImageUriStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // Removes every row holding the given URI, whatever source it came from.
                return "DELETE FROM artwork WHERE imageUri=?";
            }
        };
    }

    @Override // com.welrovan.auto.wallpaper.room.ArtworkDao
    long insert(Artwork artwork) {
        // Returns the id produced by insertAndReturnId. If the insert throws, for example on an OR
        // ABORT conflict, setTransactionSuccessful is skipped and endTransaction rolls the
        // transaction back before the exception propagates.
        this.database.beginTransaction();
        try {
            long insertAndReturnId = this.insertionAdapter.insertAndReturnId(artwork);
            this.database.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // com.welrovan.auto.wallpaper.room.ArtworkDao
    void delete(Artwork artwork) {
        this.database.beginTransaction();
        try {
            // handle binds the id and runs the DELETE. A row that no longer exists is not an
            // error; the statement just changes zero rows.
            this.deletionAdapter.handle(artwork);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // com.welrovan.auto.wallpaper.room.ArtworkDao
    public void deleteByImageUri(Uri uri) {
        // Acquired before the transaction starts and released only after endTransaction, both in
        // finally. The shared statement therefore goes back to its owner even when the update
        // throws.
        SupportSQLiteStatement acquire = this.deleteByImageUriStatement.acquire();
        this.database.beginTransaction();
        try {
            // A null result binds NULL, and imageUri = NULL is never true in SQL, so that call
            // deletes nothing.
            String imageUriValue = UriTypeConverter.fromUri(uri);
            if (imageUriValue == null) {
                acquire.bindNull(1);
            } else {
                acquire.bindString(1, imageUriValue);
            }
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByImageUriStatement.release(acquire);
        }
    }

    @Override // com.welrovan.auto.wallpaper.room.ArtworkDao
    void deleteFromComponentExcept(ComponentName componentName, List<Long> list) {
        // The SQL is built on every call because the number of placeholders follows the list size.
        // For example, ids [3, 7] give "... sourceComponentName = ? AND _id NOT IN (?,?)", binding
        // slot 1 to the component and slots 2 and 3 to 3 and 7. Every row of that component except
        // ids 3 and 7 is removed.
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append("DELETE FROM artwork WHERE sourceComponentName = ");
        newStringBuilder.append("?");
        newStringBuilder.append(" AND _id NOT IN (");
        // With an empty list no placeholders are added and the SQL ends in "NOT IN ()". SQLite
        // accepts that and treats it as true for every row, so all artwork of the component is
        // deleted.
        StringUtil.appendPlaceholders(newStringBuilder, list.size());
        newStringBuilder.append(")");
        SupportSQLiteStatement compileStatement = this.database.compileStatement(newStringBuilder.toString());
        String componentNameValue = ComponentNameTypeConverter.fromComponentName(componentName);
        if (componentNameValue == null) {
            compileStatement.bindNull(1);
        } else {
            compileStatement.bindString(1, componentNameValue);
        }
        // Starts at 2 because slot 1 already holds the component name; the ids fill slots 2 to
        // size + 1 in list order.
        int i = 2;
        for (Long l : list) {
            // A null id binds NULL. In SQL, NOT IN over a list containing NULL is never true, so
            // one null entry stops the statement from deleting any row.
            if (l == null) {
                compileStatement.bindNull(i);
            } else {
                compileStatement.bindLong(i, l.longValue());
            }
            i++;
        }
        // Only the execution is inside the transaction; compiling and binding happen before it, so
        // a failure there never opens one.
        this.database.beginTransaction();
        try {
            compileStatement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // com.welrovan.auto.wallpaper.room.ArtworkDao
    public Artwork getById(long id) {
        Artwork artwork;
        // Reads only the first row of the result and returns null when the id matches nothing.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM artwork WHERE _id=?", 1);
        acquire.bindLong(1, id);
        Cursor query = this.database.query(acquire);
        try {
            // Each column index is resolved once by name before any row is read.
            // getColumnIndexOrThrow throws IllegalArgumentException if the table lacks one of
            // these columns, so a schema change has to be mirrored in every read method.
            int idIndex = query.getColumnIndexOrThrow("_id");
            int sourceComponentNameIndex = query.getColumnIndexOrThrow("sourceComponentName");
            int imageUriIndex = query.getColumnIndexOrThrow("imageUri");
            int titleIndex = query.getColumnIndexOrThrow("title");
            int bylineIndex = query.getColumnIndexOrThrow("byline");
            int attributionIndex = query.getColumnIndexOrThrow("attribution");
            int tokenIndex = query.getColumnIndexOrThrow("token");
            int metaFontIndex = query.getColumnIndexOrThrow("metaFont");
            int dateAddedIndex = query.getColumnIndexOrThrow("date_added");
            int viewIntentIndex = query.getColumnIndexOrThrow("viewIntent");
            if (query.moveToFirst()) {
                artwork = new Artwork();
                artwork.id = query.getLong(idIndex);
                artwork.sourceComponentName = ComponentNameTypeConverter.toComponentName(query.getString(sourceComponentNameIndex));
                artwork.imageUri = UriTypeConverter.toUri(query.getString(imageUriIndex));
                artwork.title = query.getString(titleIndex);
                artwork.byline = query.getString(bylineIndex);
                artwork.attribution = query.getString(attributionIndex);
                artwork.token = query.getString(tokenIndex);
                artwork.metaFont = query.getString(metaFontIndex);
                // The Long is built only when the column is not NULL, so a missing date reaches
                // DateTypeConverter as null rather than the 0 that getLong would return for NULL.
                artwork.dateAdded = DateTypeConverter.toDate(query.isNull(dateAddedIndex) ? null : Long.valueOf(query.getLong(dateAddedIndex)));
                artwork.viewIntent = IntentTypeConverter.toIntent(query.getString(viewIntentIndex));
            } else {
                artwork = null;
            }
            return artwork;
        } finally {
            // The cursor is closed and the pooled query released in finally, so a converter
            // exception while reading a row does not leave either of them held.
            query.close();
            acquire.release();
        }
    }

    @Override // com.welrovan.auto.wallpaper.room.ArtworkDao
    public List<Artwork> getAll() {
        // SQLite sorts NULL below every value, so DESC puts rows without date_added, including
        // those inserted with a zero Date, at the end of the list.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM artwork ORDER BY date_added DESC", 0);
        Cursor query = this.database.query(acquire);
        try {
            int idIndex = query.getColumnIndexOrThrow("_id");
            int sourceComponentNameIndex = query.getColumnIndexOrThrow("sourceComponentName");
            int imageUriIndex = query.getColumnIndexOrThrow("imageUri");
            int titleIndex = query.getColumnIndexOrThrow("title");
            int bylineIndex = query.getColumnIndexOrThrow("byline");
            int attributionIndex = query.getColumnIndexOrThrow("attribution");
            int tokenIndex = query.getColumnIndexOrThrow("token");
            int metaFontIndex = query.getColumnIndexOrThrow("metaFont");
            int dateAddedIndex = query.getColumnIndexOrThrow("date_added");
            int viewIntentIndex = query.getColumnIndexOrThrow("viewIntent");
            // Sized from getCount so the list does not grow while filling. The order of the list
            // matches the cursor order, newest first.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                Artwork artwork = new Artwork();
                artwork.id = query.getLong(idIndex);
                artwork.sourceComponentName = ComponentNameTypeConverter.toComponentName(query.getString(sourceComponentNameIndex));
                artwork.imageUri = UriTypeConverter.toUri(query.getString(imageUriIndex));
                artwork.title = query.getString(titleIndex);
                artwork.byline = query.getString(bylineIndex);
                artwork.attribution = query.getString(attributionIndex);
                artwork.token = query.getString(tokenIndex);
                artwork.metaFont = query.getString(metaFontIndex);
                artwork.dateAdded = DateTypeConverter.toDate(query.isNull(dateAddedIndex) ? null : Long.valueOf(query.getLong(dateAddedIndex)));
                artwork.viewIntent = IntentTypeConverter.toIntent(query.getString(viewIntentIndex));
                arrayList.add(artwork);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override // com.welrovan.auto.wallpaper.room.ArtworkDao
    public List<Artwork> getByImageUri(Uri uri) {
        // Several rows can share one image URI, and all of them are returned, newest first.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM artwork WHERE imageUri=? ORDER BY date_added DESC", 1);
        String imageUriValue = UriTypeConverter.fromUri(uri);
        if (imageUriValue == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, imageUriValue);
        }
        Cursor query = this.database.query(acquire);
        try {
            int idIndex = query.getColumnIndexOrThrow("_id");
            int sourceComponentNameIndex = query.getColumnIndexOrThrow("sourceComponentName");
            int imageUriIndex = query.getColumnIndexOrThrow("imageUri");
            int titleIndex = query.getColumnIndexOrThrow("title");
            int bylineIndex = query.getColumnIndexOrThrow("byline");
            int attributionIndex = query.getColumnIndexOrThrow("attribution");
            int tokenIndex = query.getColumnIndexOrThrow("token");
            int metaFontIndex = query.getColumnIndexOrThrow("metaFont");
            int dateAddedIndex = query.getColumnIndexOrThrow("date_added");
            int viewIntentIndex = query.getColumnIndexOrThrow("viewIntent");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                Artwork artwork = new Artwork();
                artwork.id = query.getLong(idIndex);
                artwork.sourceComponentName = ComponentNameTypeConverter.toComponentName(query.getString(sourceComponentNameIndex));
                artwork.imageUri = UriTypeConverter.toUri(query.getString(imageUriIndex));
                artwork.title = query.getString(titleIndex);
                artwork.byline = query.getString(bylineIndex);
                artwork.attribution = query.getString(attributionIndex);
                artwork.token = query.getString(tokenIndex);
                artwork.metaFont = query.getString(metaFontIndex);
                artwork.dateAdded = DateTypeConverter.toDate(query.isNull(dateAddedIndex) ? null : Long.valueOf(query.getLong(dateAddedIndex)));
                artwork.viewIntent = IntentTypeConverter.toIntent(query.getString(viewIntentIndex));
                arrayList.add(artwork);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override // com.welrovan.auto.wallpaper.room.ArtworkDao
    public List<Artwork> getByToken(String token) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM artwork WHERE token=? ORDER BY date_added DESC", 1);
        // A null token binds NULL, and token = NULL matches no row. A null argument therefore
        // returns an empty list, not the rows whose token is NULL.
        if (token == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, token);
        }
        Cursor query = this.database.query(acquire);
        try {
            int idIndex = query.getColumnIndexOrThrow("_id");
            int sourceComponentNameIndex = query.getColumnIndexOrThrow("sourceComponentName");
            int imageUriIndex = query.getColumnIndexOrThrow("imageUri");
            int titleIndex = query.getColumnIndexOrThrow("title");
            int bylineIndex = query.getColumnIndexOrThrow("byline");
            int attributionIndex = query.getColumnIndexOrThrow("attribution");
            int tokenIndex = query.getColumnIndexOrThrow("token");
            int metaFontIndex = query.getColumnIndexOrThrow("metaFont");
            int dateAddedIndex = query.getColumnIndexOrThrow("date_added");
            int viewIntentIndex = query.getColumnIndexOrThrow("viewIntent");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                Artwork artwork = new Artwork();
                artwork.id = query.getLong(idIndex);
                artwork.sourceComponentName = ComponentNameTypeConverter.toComponentName(query.getString(sourceComponentNameIndex));
                artwork.imageUri = UriTypeConverter.toUri(query.getString(imageUriIndex));
                artwork.title = query.getString(titleIndex);
                artwork.byline = query.getString(bylineIndex);
                artwork.attribution = query.getString(attributionIndex);
                artwork.token = query.getString(tokenIndex);
                artwork.metaFont = query.getString(metaFontIndex);
                artwork.dateAdded = DateTypeConverter.toDate(query.isNull(dateAddedIndex) ? null : Long.valueOf(query.getLong(dateAddedIndex)));
                artwork.viewIntent = IntentTypeConverter.toIntent(query.getString(viewIntentIndex));
                arrayList.add(artwork);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override // com.welrovan.auto.wallpaper.room.ArtworkDao
    public int countByComponent(ComponentName componentName) {
        // Counts distinct image URIs, not rows. For example, two rows with URI A and one with URI
        // B give 2, and COUNT(distinct) skips rows whose imageUri is NULL.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(distinct imageUri) FROM artwork WHERE sourceComponentName = ?", 1);
        String componentNameValue = ComponentNameTypeConverter.fromComponentName(componentName);
        if (componentNameValue == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, componentNameValue);
        }
        Cursor query = this.database.query(acquire);
        try {
            int i = 0;
            // An aggregate COUNT yields exactly one row, so moveToFirst normally succeeds. The 0
            // default only covers a cursor that comes back empty.
            if (query.moveToFirst()) {
                // Column 0 is the single COUNT value in the result.
                i = query.getInt(0);
            }
            return i;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override // com.welrovan.auto.wallpaper.room.ArtworkDao
    Cursor queryByComponent(ComponentName componentName) {
        // Returns the open cursor without reading it and without any ORDER BY. The caller owns the
        // cursor and has to close it.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM artwork WHERE sourceComponentName=?", 1);
        String componentNameValue = ComponentNameTypeConverter.fromComponentName(componentName);
        if (componentNameValue == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, componentNameValue);
        }
        return this.database.query(acquire);
    }

    @Override // com.welrovan.auto.wallpaper.room.ArtworkDao
    List<Artwork> getByImageUriAndIds(Uri uri, List<Long> list) {
        // Built per call like the delete above. For example, ids [5, 9] produce "... imageUri=?
        // AND _id IN (?,?)" with size + 1 = 3 arguments: the URI in slot 1, then 5 and 9. An empty
        // list gives "IN ()", which matches nothing, so the result is an empty list.
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append("SELECT * FROM artwork WHERE imageUri=");
        newStringBuilder.append("?");
        newStringBuilder.append(" AND _id IN (");
        int size = list.size();
        StringUtil.appendPlaceholders(newStringBuilder, size);
        newStringBuilder.append(")");
        // The argument count has to equal placeholders plus one; if the two drift apart, the binds
        // below go to the wrong slots.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(newStringBuilder.toString(), size + 1);
        String imageUriValue = UriTypeConverter.fromUri(uri);
        if (imageUriValue == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, imageUriValue);
        }
        // Slot 1 holds the URI, so ids start at slot 2. A null id binds NULL, which IN never
        // matches.
        int i = 2;
        for (Long l : list) {
            if (l == null) {
                acquire.bindNull(i);
            } else {
                acquire.bindLong(i, l.longValue());
            }
            i++;
        }
        // There is no ORDER BY here, so callers cannot rely on any order in the returned list.
        Cursor query = this.database.query(acquire);
        try {
            int idIndex = query.getColumnIndexOrThrow("_id");
            int sourceComponentNameIndex = query.getColumnIndexOrThrow("sourceComponentName");
            int imageUriIndex = query.getColumnIndexOrThrow("imageUri");
            int titleIndex = query.getColumnIndexOrThrow("title");
            int bylineIndex = query.getColumnIndexOrThrow("byline");
            int attributionIndex = query.getColumnIndexOrThrow("attribution");
            int tokenIndex = query.getColumnIndexOrThrow("token");
            int metaFontIndex = query.getColumnIndexOrThrow("metaFont");
            int dateAddedIndex = query.getColumnIndexOrThrow("date_added");
            int viewIntentIndex = query.getColumnIndexOrThrow("viewIntent");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                Artwork artwork = new Artwork();
                artwork.id = query.getLong(idIndex);
                artwork.sourceComponentName = ComponentNameTypeConverter.toComponentName(query.getString(sourceComponentNameIndex));
                artwork.imageUri = UriTypeConverter.toUri(query.getString(imageUriIndex));
                artwork.title = query.getString(titleIndex);
                artwork.byline = query.getString(bylineIndex);
                artwork.attribution = query.getString(attributionIndex);
                artwork.token = query.getString(tokenIndex);
                artwork.metaFont = query.getString(metaFontIndex);
                artwork.dateAdded = DateTypeConverter.toDate(query.isNull(dateAddedIndex) ? null : Long.valueOf(query.getLong(dateAddedIndex)));
                artwork.viewIntent = IntentTypeConverter.toIntent(query.getString(viewIntentIndex));
                arrayList.add(artwork);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override // com.welrovan.auto.wallpaper.room.ArtworkDao
    List<Artwork> getByTokenAndIds(String token, List<Long> list) {
        // Same shape as getByImageUriAndIds, but matched on token: one token placeholder followed
        // by size id placeholders.
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append("SELECT * FROM artwork WHERE token=");
        newStringBuilder.append("?");
        newStringBuilder.append(" AND _id IN (");
        int size = list.size();
        StringUtil.appendPlaceholders(newStringBuilder, size);
        newStringBuilder.append(")");
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(newStringBuilder.toString(), size + 1);
        // A null token binds NULL, so no row can match and the result is empty.
        if (token == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, token);
        }
        int i = 2;
        for (Long l : list) {
            if (l == null) {
                acquire.bindNull(i);
            } else {
                acquire.bindLong(i, l.longValue());
            }
            i++;
        }
        Cursor query = this.database.query(acquire);
        try {
            int idIndex = query.getColumnIndexOrThrow("_id");
            int sourceComponentNameIndex = query.getColumnIndexOrThrow("sourceComponentName");
            int imageUriIndex = query.getColumnIndexOrThrow("imageUri");
            int titleIndex = query.getColumnIndexOrThrow("title");
            int bylineIndex = query.getColumnIndexOrThrow("byline");
            int attributionIndex = query.getColumnIndexOrThrow("attribution");
            int tokenIndex = query.getColumnIndexOrThrow("token");
            int metaFontIndex = query.getColumnIndexOrThrow("metaFont");
            int dateAddedIndex = query.getColumnIndexOrThrow("date_added");
            int viewIntentIndex = query.getColumnIndexOrThrow("viewIntent");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                Artwork artwork = new Artwork();
                artwork.id = query.getLong(idIndex);
                artwork.sourceComponentName = ComponentNameTypeConverter.toComponentName(query.getString(sourceComponentNameIndex));
                artwork.imageUri = UriTypeConverter.toUri(query.getString(imageUriIndex));
                artwork.title = query.getString(titleIndex);
                artwork.byline = query.getString(bylineIndex);
                artwork.attribution = query.getString(attributionIndex);
                artwork.token = query.getString(tokenIndex);
                artwork.metaFont = query.getString(metaFontIndex);
                artwork.dateAdded = DateTypeConverter.toDate(query.isNull(dateAddedIndex) ? null : Long.valueOf(query.getLong(dateAddedIndex)));
                artwork.viewIntent = IntentTypeConverter.toIntent(query.getString(viewIntentIndex));
                arrayList.add(artwork);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override // com.welrovan.auto.wallpaper.room.ArtworkDao
    public List<Artwork> getByComponent(ComponentName componentName) {
        // Filters on the converted component string and sorts newest first, with rows that have a
        // NULL date_added last.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM artwork WHERE sourceComponentName = ? ORDER BY date_added DESC", 1);
        String componentNameValue = ComponentNameTypeConverter.fromComponentName(componentName);
        if (componentNameValue == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, componentNameValue);
        }
        Cursor query = this.database.query(acquire);
        try {
            int idIndex = query.getColumnIndexOrThrow("_id");
            int sourceComponentNameIndex = query.getColumnIndexOrThrow("sourceComponentName");
            int imageUriIndex = query.getColumnIndexOrThrow("imageUri");
            int titleIndex = query.getColumnIndexOrThrow("title");
            int bylineIndex = query.getColumnIndexOrThrow("byline");
            int attributionIndex = query.getColumnIndexOrThrow("attribution");
            int tokenIndex = query.getColumnIndexOrThrow("token");
            int metaFontIndex = query.getColumnIndexOrThrow("metaFont");
            int dateAddedIndex = query.getColumnIndexOrThrow("date_added");
            int viewIntentIndex = query.getColumnIndexOrThrow("viewIntent");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                Artwork artwork = new Artwork();
                artwork.id = query.getLong(idIndex);
                artwork.sourceComponentName = ComponentNameTypeConverter.toComponentName(query.getString(sourceComponentNameIndex));
                artwork.imageUri = UriTypeConverter.toUri(query.getString(imageUriIndex));
                artwork.title = query.getString(titleIndex);
                artwork.byline = query.getString(bylineIndex);
                artwork.attribution = query.getString(attributionIndex);
                artwork.token = query.getString(tokenIndex);
                artwork.metaFont = query.getString(metaFontIndex);
                artwork.dateAdded = DateTypeConverter.toDate(query.isNull(dateAddedIndex) ? null : Long.valueOf(query.getLong(dateAddedIndex)));
                artwork.viewIntent = IntentTypeConverter.toIntent(query.getString(viewIntentIndex));
                arrayList.add(artwork);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override // com.welrovan.auto.wallpaper.room.ArtworkDao
    public LiveData<Artwork> getAllLive() {
        // The query is handed to the LiveData helper instead of being released in a finally block,
        // because compute runs it again after every invalidation. The helper's finalize releases
        // it.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM artwork ORDER BY date_added DESC", 0);
        // The caller gets the LiveData at once; the first computation and every later one run on
        // the database's query executor, not on the calling thread.
        return new LatestArtworkLiveData(this.database, this.database.getQueryExecutor(), acquire).getLiveData();
    }

    @Override // com.welrovan.auto.wallpaper.room.ArtworkDao
    public Artwork getLatest() {
        Artwork artwork;
        // Same SQL as getAll, but only the first row is read: the newest by date_added, or null
        // when the table is empty.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM artwork ORDER BY date_added DESC", 0);
        Cursor query = this.database.query(acquire);
        try {
            int idIndex = query.getColumnIndexOrThrow("_id");
            int sourceComponentNameIndex = query.getColumnIndexOrThrow("sourceComponentName");
            int imageUriIndex = query.getColumnIndexOrThrow("imageUri");
            int titleIndex = query.getColumnIndexOrThrow("title");
            int bylineIndex = query.getColumnIndexOrThrow("byline");
            int attributionIndex = query.getColumnIndexOrThrow("attribution");
            int tokenIndex = query.getColumnIndexOrThrow("token");
            int metaFontIndex = query.getColumnIndexOrThrow("metaFont");
            int dateAddedIndex = query.getColumnIndexOrThrow("date_added");
            int viewIntentIndex = query.getColumnIndexOrThrow("viewIntent");
            if (query.moveToFirst()) {
                artwork = new Artwork();
                artwork.id = query.getLong(idIndex);
                artwork.sourceComponentName = ComponentNameTypeConverter.toComponentName(query.getString(sourceComponentNameIndex));
                artwork.imageUri = UriTypeConverter.toUri(query.getString(imageUriIndex));
                artwork.title = query.getString(titleIndex);
                artwork.byline = query.getString(bylineIndex);
                artwork.attribution = query.getString(attributionIndex);
                artwork.token = query.getString(tokenIndex);
                artwork.metaFont = query.getString(metaFontIndex);
                artwork.dateAdded = DateTypeConverter.toDate(query.isNull(dateAddedIndex) ? null : Long.valueOf(query.getLong(dateAddedIndex)));
                artwork.viewIntent = IntentTypeConverter.toIntent(query.getString(viewIntentIndex));
            } else {
                artwork = null;
            }
            return artwork;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override // com.welrovan.auto.wallpaper.room.ArtworkDao
    public ArtworkSource getLatestWithSource() {
        ArtworkSource artworkSource = null;
        // An inner join, so artworks whose sourceComponentName has no row in sources are left out.
        // A newer artwork without a source row is therefore passed over for an older one that has
        // one, and no joined rows at all gives null.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT artwork.*, sources.supportsNextArtwork, sources.commands FROM artwork, sources WHERE artwork.sourceComponentName = sources.component_name ORDER BY date_added DESC", 0);
        Cursor query = this.database.query(acquire);
        try {
            int idIndex = query.getColumnIndexOrThrow("_id");
            int sourceComponentNameIndex = query.getColumnIndexOrThrow("sourceComponentName");
            int imageUriIndex = query.getColumnIndexOrThrow("imageUri");
            int titleIndex = query.getColumnIndexOrThrow("title");
            int bylineIndex = query.getColumnIndexOrThrow("byline");
            int attributionIndex = query.getColumnIndexOrThrow("attribution");
            int tokenIndex = query.getColumnIndexOrThrow("token");
            int metaFontIndex = query.getColumnIndexOrThrow("metaFont");
            int dateAddedIndex = query.getColumnIndexOrThrow("date_added");
            int viewIntentIndex = query.getColumnIndexOrThrow("viewIntent");
            // The two source columns are looked up like the artwork ones, so this method throws if
            // either one is missing from the result.
            int supportsNextArtworkIndex = query.getColumnIndexOrThrow("supportsNextArtwork");
            int commandsIndex = query.getColumnIndexOrThrow("commands");
            if (query.moveToFirst()) {
                Artwork artwork;
                // Only when every artwork column is NULL is artwork left null; any non-null column
                // leads to a full Artwork being built.
                if (query.isNull(idIndex) && query.isNull(sourceComponentNameIndex) && query.isNull(imageUriIndex) && query.isNull(titleIndex) && query.isNull(bylineIndex) && query.isNull(attributionIndex) && query.isNull(tokenIndex) && query.isNull(metaFontIndex) && query.isNull(dateAddedIndex) && query.isNull(viewIntentIndex)) {
                    artwork = null;
                } else {
                    artwork = new Artwork();
                    artwork.id = query.getLong(idIndex);
                    artwork.sourceComponentName = ComponentNameTypeConverter.toComponentName(query.getString(sourceComponentNameIndex));
                    artwork.imageUri = UriTypeConverter.toUri(query.getString(imageUriIndex));
                    artwork.title = query.getString(titleIndex);
                    artwork.byline = query.getString(bylineIndex);
                    artwork.attribution = query.getString(attributionIndex);
                    artwork.token = query.getString(tokenIndex);
                    artwork.metaFont = query.getString(metaFontIndex);
                    artwork.dateAdded = DateTypeConverter.toDate(query.isNull(dateAddedIndex) ? null : Long.valueOf(query.getLong(dateAddedIndex)));
                    artwork.viewIntent = IntentTypeConverter.toIntent(query.getString(viewIntentIndex));
                }
                // An ArtworkSource is created for any first row, even when artwork was set to null
                // just above.
                artworkSource = new ArtworkSource();
                // the source columns are read but their values are not kept
                query.getInt(supportsNextArtworkIndex);
                UserCommandTypeConverter.toUserCommands(query.getString(commandsIndex));
                artworkSource.artwork = artwork;
            }
            return artworkSource;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override // com.welrovan.auto.wallpaper.room.ArtworkDao
    public List<Artwork> search(String pattern) {
        // The same pattern is bound to all three LIKE slots, so a row matches when any of title,
        // byline or attribution fits. The pattern is bound as given, so a caller wanting substring
        // matches passes wildcards such as "%sun%". SQLite's LIKE ignores case for ASCII letters,
        // and the result has no ORDER BY.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM artwork WHERE title LIKE ? OR byline LIKE ? OR attribution LIKE ?", 3);
        // A null pattern binds NULL in all three slots. LIKE NULL is never true, so the search
        // returns an empty list.
        if (pattern == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, pattern);
        }
        if (pattern == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, pattern);
        }
        if (pattern == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, pattern);
        }
        Cursor query = this.database.query(acquire);
        try {
            int idIndex = query.getColumnIndexOrThrow("_id");
            int sourceComponentNameIndex = query.getColumnIndexOrThrow("sourceComponentName");
            int imageUriIndex = query.getColumnIndexOrThrow("imageUri");
            int titleIndex = query.getColumnIndexOrThrow("title");
            int bylineIndex = query.getColumnIndexOrThrow("byline");
            int attributionIndex = query.getColumnIndexOrThrow("attribution");
            int tokenIndex = query.getColumnIndexOrThrow("token");
            int metaFontIndex = query.getColumnIndexOrThrow("metaFont");
            int dateAddedIndex = query.getColumnIndexOrThrow("date_added");
            int viewIntentIndex = query.getColumnIndexOrThrow("viewIntent");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                Artwork artwork = new Artwork();
                artwork.id = query.getLong(idIndex);
                artwork.sourceComponentName = ComponentNameTypeConverter.toComponentName(query.getString(sourceComponentNameIndex));
                artwork.imageUri = UriTypeConverter.toUri(query.getString(imageUriIndex));
                artwork.title = query.getString(titleIndex);
                artwork.byline = query.getString(bylineIndex);
                artwork.attribution = query.getString(attributionIndex);
                artwork.token = query.getString(tokenIndex);
                artwork.metaFont = query.getString(metaFontIndex);
                artwork.dateAdded = DateTypeConverter.toDate(query.isNull(dateAddedIndex) ? null : Long.valueOf(query.getLong(dateAddedIndex)));
                artwork.viewIntent = IntentTypeConverter.toIntent(query.getString(viewIntentIndex));
                arrayList.add(artwork);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * The live query class of getAllLive: computes the newest artwork on the query executor and again
     * whenever its observer sees the artwork table change.
     */
    static class LatestArtworkLiveData extends ComputableLiveData<Artwork> {
        /**
         * Used both to run the query and to reach the invalidation tracker the first time compute
         * runs.
         */
        private final RoomDatabase database;
        /**
         * One query object reused by every recompute. It is released only in finalize, never after
         * a single run.
         */
        private final RoomSQLiteQuery acquire;
        /**
         * Created lazily in compute; stays null until the LiveData is first computed.
         */
        private InvalidationTracker.Observer observer;

        LatestArtworkLiveData(RoomDatabase database, Executor executor, RoomSQLiteQuery acquire) {
            // ComputableLiveData runs compute on this executor, which getAllLive passes as the
            // database's query executor.
            super(executor);
            this.database = database;
            this.acquire = acquire;
        }

        @Override
        protected void finalize() {
            // Releasing here rather than in compute keeps the bound query valid across
            // recomputations until the LiveData itself is collected.
            acquire.release();
        }

        @Override // androidx.lifecycle.ComputableLiveData
        protected Artwork compute() {
            Long dateAdded;
            Artwork artwork;
            // The observer is registered on the first computation only. addWeakObserver holds it
            // weakly, so this field is what keeps it reachable for as long as the LiveData lives;
            // without the field, invalidations could stop arriving once it is collected.
            if (this.observer == null) {
                this.observer = new LatestArtworkObserver(this, "artwork");
                this.database.getInvalidationTracker().addWeakObserver(this.observer);
            }
            // Only the cursor is closed in finally; the query stays acquired for the next run.
            Cursor query = this.database.query(acquire);
            try {
                int idIndex = query.getColumnIndexOrThrow("_id");
                int sourceComponentNameIndex = query.getColumnIndexOrThrow("sourceComponentName");
                int imageUriIndex = query.getColumnIndexOrThrow("imageUri");
                int titleIndex = query.getColumnIndexOrThrow("title");
                int bylineIndex = query.getColumnIndexOrThrow("byline");
                int attributionIndex = query.getColumnIndexOrThrow("attribution");
                int tokenIndex = query.getColumnIndexOrThrow("token");
                int metaFontIndex = query.getColumnIndexOrThrow("metaFont");
                int dateAddedIndex = query.getColumnIndexOrThrow("date_added");
                int viewIntentIndex = query.getColumnIndexOrThrow("viewIntent");
                // The first row is the newest by date_added; an empty table makes the LiveData
                // hold null.
                if (query.moveToFirst()) {
                    artwork = new Artwork();
                    artwork.id = query.getLong(idIndex);
                    artwork.sourceComponentName = ComponentNameTypeConverter.toComponentName(query.getString(sourceComponentNameIndex));
                    artwork.imageUri = UriTypeConverter.toUri(query.getString(imageUriIndex));
                    artwork.title = query.getString(titleIndex);
                    artwork.byline = query.getString(bylineIndex);
                    artwork.attribution = query.getString(attributionIndex);
                    artwork.token = query.getString(tokenIndex);
                    artwork.metaFont = query.getString(metaFontIndex);
                    // Checks for NULL before reading, as the other read methods do, so a missing
                    // date reaches DateTypeConverter as null and not as 0.
                    if (query.isNull(dateAddedIndex)) {
                        dateAdded = null;
                    } else {
                        dateAdded = Long.valueOf(query.getLong(dateAddedIndex));
                    }
                    artwork.dateAdded = DateTypeConverter.toDate(dateAdded);
                    artwork.viewIntent = IntentTypeConverter.toIntent(query.getString(viewIntentIndex));
                } else {
                    artwork = null;
                }
                return artwork;
            } finally {
                query.close();
            }
        }
    }

    /**
     * Connects the invalidation tracker to LatestArtworkLiveData: it watches the named tables and
     * tells the LiveData to recompute.
     */
    static class LatestArtworkObserver extends InvalidationTracker.Observer {
        /**
         * Strong reference from the observer to its LiveData. The tracker only holds the observer
         * weakly, so this alone does not keep the LiveData alive.
         */
        final LatestArtworkLiveData liveData;

        LatestArtworkObserver(LatestArtworkLiveData liveData, String firstTable, String... rest) {
            // The table names go to the Observer superclass, which uses them to decide which
            // changes reach onInvalidated; LatestArtworkLiveData passes only "artwork".
            super(firstTable, rest);
            this.liveData = liveData;
        }

        @Override // androidx.room.InvalidationTracker.Observer
        public void onInvalidated(@NonNull Set<String> set) {
            // invalidate marks the computed value stale, and ComputableLiveData then runs compute
            // again on its executor, so a change to the artwork table produces a fresh newest
            // artwork.
            this.liveData.invalidate();
        }
    }

    static class LiveQueryStub extends ComputableLiveData {
        private InvalidationTracker.Observer observer;

        @Override // androidx.lifecycle.ComputableLiveData
        protected Object compute() {
            if (this.observer == null) {
                this.observer = new LiveQueryStubObserver(this, "artwork");
                throw null;
            }
            throw null;
        }

        @Override
        protected void finalize() {
            throw null;
        }
    }

    /**
     * Same forwarding observer as LatestArtworkObserver, but tied to a LiveQueryStub.
     */
    static class LiveQueryStubObserver extends InvalidationTracker.Observer {
        final LiveQueryStub liveData;

        /**
         * Passes the observed table names to the superclass and keeps the LiveQueryStub it
         * notifies.
         */
        LiveQueryStubObserver(LiveQueryStub liveData, String firstTable, String... rest) {
            super(firstTable, rest);
            this.liveData = liveData;
        }

        @Override // androidx.room.InvalidationTracker.Observer
        public void onInvalidated(@NonNull Set<String> set) {
            // Marks the linked LiveQueryStub stale whenever one of its observed tables changes.
            this.liveData.invalidate();
        }
    }
}
