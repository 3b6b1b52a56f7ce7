/*
 * Host work-around, test only: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36
 * class, which android-all 35 lacks, so WallpaperManager could not load on SDK 35 without it.
 */
package android.app.wallpaper;

/**
 * Empty on purpose: only the class name has to resolve.
 */
public final class WallpaperDescription {
}
