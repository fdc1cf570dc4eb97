package com.welrovan.auto.wallpaper.room;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;

import java.util.Set;

/**
 * Bridges table invalidation to the owning LiveData: any change to the watched tables triggers a
 * recompute.
 */
class ArtworkDao_Impl$4$1 extends InvalidationTracker.Observer {
    final ArtworkDao_Impl$4 liveData;

    ArtworkDao_Impl$4$1(ArtworkDao_Impl$4 liveData, String str, String... strArr) {
        super(str, strArr);
        this.liveData = liveData;
    }

    @Override // androidx.room.InvalidationTracker.Observer
    public void onInvalidated(@NonNull Set<String> set) {
        this.liveData.invalidate();
    }
}
