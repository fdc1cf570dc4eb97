package com.welrovan.auto.wallpaper.room;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;

/**
 * Stub of the live query class; every path in compute and finalize throws a NullPointerException.
 */
class ArtworkDao_Impl$4 extends ComputableLiveData {
    private InvalidationTracker.Observer observer;

    @Override // androidx.lifecycle.ComputableLiveData
    protected Object compute() {
        if (this.observer == null) {
            this.observer = new ArtworkDao_Impl$4$1(this, "artwork");
            throw null;
        }
        throw null;
    }

    @Override
    protected void finalize() {
        throw null;
    }
}
