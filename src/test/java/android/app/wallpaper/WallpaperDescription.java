// Test-host stand-in for android.app.wallpaper.WallpaperDescription (Android 16, API 36). Robolectric
// 4.18.1's ShadowWallpaperManager names it in a method signature, and the SDK 35 runtime the tests
// run on lacks it, so WallpaperManager fails to load (NoClassDefFoundError) without this empty class.
package android.app.wallpaper;

public final class WallpaperDescription {
}
