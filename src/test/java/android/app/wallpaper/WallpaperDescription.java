package android.app.wallpaper;

/**
 * Test-only stand-in for the Android 16 (SDK 36) class of this name: Robolectric 4.18.1's
 * ShadowWallpaperManager names it in its methods, so on SDK 35 WallpaperManager fails to load
 * without it. Nothing uses it.
 */
public final class WallpaperDescription {
}
