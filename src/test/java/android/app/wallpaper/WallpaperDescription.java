package android.app.wallpaper;

// SDK 35 lacks this class, which Robolectric 4.18.1's wallpaper shadow names: it lets WallpaperManager load
public class WallpaperDescription {
}
