package com.welrovan.auto.wallpaper.room;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.welrovan.auto.wallpaper.room.converter.ComponentNameTypeConverter;
import com.welrovan.auto.wallpaper.room.converter.DateTypeConverter;
import com.welrovan.auto.wallpaper.room.converter.IntentTypeConverter;
import com.welrovan.auto.wallpaper.room.converter.UriTypeConverter;

import java.util.concurrent.Executor;

/**
 * The live query class of getAllLive: computes the newest artwork on the query executor and again
 * whenever its observer sees the artwork table change.
 */
class ArtworkDao_Impl$5 extends ComputableLiveData<Artwork> {
    private final RoomDatabase database;
    private final RoomSQLiteQuery acquire;
    private InvalidationTracker.Observer observer;

    ArtworkDao_Impl$5(RoomDatabase database, Executor executor, RoomSQLiteQuery acquire) {
        super(executor);
        this.database = database;
        this.acquire = acquire;
    }

    @Override
    protected void finalize() {
        acquire.release();
    }

    @Override // androidx.lifecycle.ComputableLiveData
    protected Artwork compute() {
        Long l;
        Artwork artwork;
        // The observer is registered lazily on the first compute and then kept; it is held
        // only weakly by the tracker, so this field keeps it alive.
        if (this.observer == null) {
            this.observer = new ArtworkDao_Impl$5$1(this, "artwork");
            this.database.getInvalidationTracker().addWeakObserver(this.observer);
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
                if (query.isNull(dateAddedIndex)) {
                    l = null;
                } else {
                    l = Long.valueOf(query.getLong(dateAddedIndex));
                }
                artwork.dateAdded = DateTypeConverter.toDate(l);
                artwork.viewIntent = IntentTypeConverter.toIntent(query.getString(viewIntentIndex));
            } else {
                artwork = null;
            }
            return artwork;
        } finally {
            // The query object is not released here because later recomputes reuse it.
            query.close();
        }
    }
}
