package android.app.wallpaper;

/**
 * Test-only: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class in its methods,
 * and android-all 35 lacks it, so WallpaperManager fails to load under sdk 35 without it. Nothing
 * calls it on API 35.
 */
public final class WallpaperDescription {
}
