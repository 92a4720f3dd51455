// Stand-in: an empty class under the name of an SDK 36 class that Robolectric 4.18.1's
// ShadowWallpaperManager names and that SDK 35 lacks; without it WallpaperManager fails to load.
package android.app.wallpaper;

/**
 * Because it sits under src/test/java, only the test classpath holds this class.
 */
public class WallpaperDescription {
}
