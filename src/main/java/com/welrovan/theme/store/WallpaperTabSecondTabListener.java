/*
 * Selects tab index 1 of its WallpaperTabActivity once a RippleView finishes its ripple animation.
 */
package com.welrovan.theme.store;

class WallpaperTabSecondTabListener implements RippleView.OnRippleCompleteListener {
    final WallpaperTabActivity activity;

    WallpaperTabSecondTabListener(WallpaperTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(RippleView rippleView) {
        this.activity.selectTab(1);
    }
}
