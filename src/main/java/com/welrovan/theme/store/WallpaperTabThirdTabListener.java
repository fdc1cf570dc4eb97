/*
 * Selects tab index 2 of its WallpaperTabActivity once a RippleView finishes its ripple animation.
 */
package com.welrovan.theme.store;

class WallpaperTabThirdTabListener implements RippleView.OnRippleCompleteListener {
    final WallpaperTabActivity activity;

    WallpaperTabThirdTabListener(WallpaperTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(RippleView rippleView) {
        this.activity.selectTab(2);
    }
}
