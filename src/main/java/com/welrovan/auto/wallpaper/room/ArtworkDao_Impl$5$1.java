package com.welrovan.auto.wallpaper.room;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;

import java.util.Set;

/**
 * Forwards invalidation of the watched tables to the owning LiveData so its value is computed
 * again.
 */
class ArtworkDao_Impl$5$1 extends InvalidationTracker.Observer {
    final ArtworkDao_Impl$5 liveData;

    ArtworkDao_Impl$5$1(ArtworkDao_Impl$5 liveData, String str, String... strArr) {
        super(str, strArr);
        this.liveData = liveData;
    }

    @Override // androidx.room.InvalidationTracker.Observer
    public void onInvalidated(@NonNull Set<String> set) {
        this.liveData.invalidate();
    }
}
