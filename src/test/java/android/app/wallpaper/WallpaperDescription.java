// Fills a host gap: Robolectric 4.18.1's wallpaper shadow names this class, which SDK 35 lacks
package android.app.wallpaper;

/**
 * Needs no members: only its presence on the test classpath matters.
 */
public class WallpaperDescription {
}
