// Stand-in for an Android 16 class that Robolectric 4.18.1's wallpaper shadow names: SDK 35 lacks
// it, and without it WallpaperManager cannot load under Robolectric. Nothing uses it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
