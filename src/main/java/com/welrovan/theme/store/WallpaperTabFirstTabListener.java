/*
 * Selects tab index 0 of its WallpaperTabActivity once a RippleView finishes its ripple animation.
 */
package com.welrovan.theme.store;

class WallpaperTabFirstTabListener implements RippleView.OnRippleCompleteListener {
    final WallpaperTabActivity activity;

    WallpaperTabFirstTabListener(WallpaperTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(RippleView rippleView) {
        this.activity.selectTab(0);
    }
}
