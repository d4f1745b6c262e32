/*
 * Keeps the app's user settings in one private SharedPreferences store, built lazily and shared
 * per application context through getInstance and its three aliases. Most settings have a key
 * constant, a getter that supplies the default when the key was never written, and a setter that
 * writes through apply(). The many alias methods only forward to those, so aliases of one setting
 * always agree. Static helpers beside them derive storage folders, orientation and theme colours
 * from a Context without reading the store. The search history is kept as one JSON array text
 * under its own key.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Environment;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.pelledex.gallery.R;

import java.io.File;

/**
 * The app's preferences: one SharedPreferences file behind every name the code uses for it
 * (AppSettings, PrefManager, PrefsManager, PrefKeys and the BaseActivity accessors). Where one
 * setting is read and written under several names, all of them use the same key.
 */
public class AppPrefs {
    /**
     * Package-private, so other classes in the package can pass these keys to the plain getters
     * and putters; the typed accessors below use the same strings.
     */
    static final String KEY_SPLASH_ANIMATION = "splash_animation";
    static final String KEY_LOCK_ENABLED = "app_lock_enabled";
    static final String KEY_LOCK_TYPE = "app_lock_type";
    static final String KEY_LANGUAGE = "language";
    static final String KEY_CONFIG_DATA = "config_data";

    /**
     * The app lock and the vault lock each keep their own type, secret, fingerprint switch and
     * recovery question and answer under separate keys. Writing one lock leaves the other as it
     * was.
     */
    private static final String KEY_APP_PASSWORD = "app_password";
    private static final String KEY_APP_FINGERPRINT = "app_fingerprint";
    private static final String KEY_APP_QUESTION = "app_recovery_question";
    private static final String KEY_APP_ANSWER = "app_recovery_answer";
    private static final String KEY_VAULT_LOCK_ENABLED = "vault_lock_enabled";
    private static final String KEY_VAULT_LOCK_TYPE = "vault_lock_type";
    private static final String KEY_VAULT_PASSWORD = "vault_password";
    private static final String KEY_VAULT_FINGERPRINT = "vault_fingerprint";
    private static final String KEY_VAULT_QUESTION = "vault_recovery_question";
    private static final String KEY_VAULT_ANSWER = "vault_recovery_answer";
    private static final String KEY_ACCESS_BY_PASSWORD = "access_by_password";
    private static final String KEY_FILE_DELETE_BY_PASSWORD = "file_delete_by_password";
    private static final String KEY_RECYCLE_BIN_PASSWORD = "recycle_bin_password";

    /**
     * Layout settings; when a key was never written, the matching getter returns its default.
     */
    private static final String KEY_THEME = "theme";
    private static final String KEY_FULLSCREEN = "fullscreen_mode";
    private static final String KEY_BOTTOM_BAR_TYPE = "bottom_bar_type";
    private static final String KEY_EXTRA_SPACE_BOTTOM = "extra_space_bottom";
    private static final String KEY_MEDIA_COLUMNS_PORTRAIT = "media_columns_portrait";
    private static final String KEY_MEDIA_COLUMNS_LANDSCAPE = "media_columns_landscape";
    private static final String KEY_ALBUM_COLUMNS_PORTRAIT = "album_columns_portrait";
    private static final String KEY_ALBUM_COLUMNS_LANDSCAPE = "album_columns_landscape";
    private static final String KEY_ALBUM_VIEW_TYPE = "album_view_type";
    private static final String KEY_DISPLAY_MEDIA_NAME = "display_media_name";
    private static final String KEY_DEFAULT_TAB = "home_default_tab";
    private static final String KEY_MEDIA_QUALITY = "media_quality";

    /**
     * Most switches in this group default to true in their getters. Fast scroller, high
     * brightness, old timeline and the two separate-tabs switches default to false.
     */
    private static final String KEY_RECYCLE_BIN = "recycle_bin_enabled";
    private static final String KEY_SHOW_HIDDEN_FOLDER = "show_hidden_folder";
    private static final String KEY_SHOW_TOTAL_SIZE = "show_media_total_size";
    private static final String KEY_STATUS_SAVER = "show_status_saver";
    private static final String KEY_KEEP_LAST_MODIFIED = "keep_last_modified";
    private static final String KEY_IMAGE_EDIT = "image_edit_enabled";
    private static final String KEY_IMAGE_CROP = "image_crop_enabled";
    private static final String KEY_VIDEO_PLAYER = "video_player_enabled";
    private static final String KEY_CAMERA_FAB = "camera_fab";
    private static final String KEY_FAST_SCROLLER = "fast_scroller";
    private static final String KEY_HIGH_BRIGHTNESS = "high_brightness";
    private static final String KEY_BRIGHTNESS_LEVEL = "brightness_level";
    private static final String KEY_SLIDESHOW_TIMEOUT = "slideshow_timeout";
    private static final String KEY_LAST_POSITION = "last_position";
    private static final String KEY_LONG_CLICK_ACTION = "long_click_action";
    private static final String KEY_OLD_TIMELINE = "old_timeline";
    private static final String KEY_VAULT_SEPARATE = "vault_show_separate";
    private static final String KEY_RECYCLE_BIN_SEPARATE = "recycle_bin_separate";

    /**
     * All five sort keys fall back to DEFAULT_SORT, 2 | 0x400 = 0x402 (1026 decimal), until a sort
     * is stored.
     */
    private static final String KEY_ALBUM_SORT = "album_sort_order";
    private static final String KEY_MEDIA_SORT = "media_sort_order";
    private static final String KEY_VIDEO_SORT = "video_sort_order";
    private static final String KEY_FAVORITE_SORT = "favorite_sort_order";
    private static final String KEY_HIDDEN_SORT = "hidden_sort_order";

    /**
     * Storage access grants are kept as Uri strings; their getters return "" until one is stored.
     */
    private static final String KEY_TREE_URI = "tree_uri";
    private static final String KEY_OTG_TREE_URI = "otg_tree_uri";
    private static final String KEY_OTG_PARTITION = "otg_partition";

    private static final String KEY_AVATAR_RES = "user_avatar_res";
    private static final String KEY_AVATAR_URI = "user_avatar_uri";
    private static final String KEY_PROFILE_NAME = "user_name";
    private static final String KEY_MEDIA_COLOR_NEW = "is_media_color_new";
    private static final String KEY_RECYCLE_BIN_NEW = "is_recycle_bin_new";
    private static final String KEY_VAULT_NEW = "is_media_vault_new";
    private static final String KEY_HIDDEN_FOLDER_NEW = "is_hidden_folder_new";
    /**
     * Only setPurchased writes this key; isPremium and each ad check below it read it.
     */
    private static final String KEY_PURCHASED = "purchased";

    /** Sort flags: 2 is date modified, 0x400 descending. */
    private static final int DEFAULT_SORT = 2 | 0x400;

    /** Positions of the language list (PickerOptions.languageNames); 0 is the phone default. */
    private static final String[] LANGUAGE_CODES = {"", "zh", "es", "en", "hi", "pt", "ru", "ja", "in", "fr", "tr"};

    /**
     * Cached store; it is replaced when getInstance is called with a different application
     * context.
     */
    private static AppPrefs instance;

    private final Context context;
    private final SharedPreferences prefs;
    /**
     * One TypedValue per store, shared by every caller of getThemeColor.
     */
    private final TypedValue themeColor = new TypedValue();

    /**
     * The file name is the one the platform's default preferences use (package name plus
     * "_preferences"), so values written through PreferenceManager's default preferences are read
     * here too. The constructor is package-private; other code goes through getInstance.
     */
    AppPrefs(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * One store per application context; a new application context (as in a new test) gets a new
     * one.
     */
    public static synchronized AppPrefs getInstance(Context context) {
        // Keying on the application context keeps a caller's Activity out of the static field. A
        // Context whose getApplicationContext is null is used as it is.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Identity comparison: two calls with activities of the same app share one store, while a
        // call carrying another application object builds a new store and drops the old one.
        if (instance == null || instance.context != app) {
            instance = new AppPrefs(app);
        }
        return instance;
    }

    /**
     * get, getConfig and from all return the same instance as getInstance.
     */
    public static AppPrefs get(Context context) {
        return getInstance(context);
    }

    public static AppPrefs getConfig(Context context) {
        return getInstance(context);
    }

    public static AppPrefs from(Context context) {
        return getInstance(context);
    }

    // Plain key access (SplashActivity, ExitActivity)

    public boolean getBoolean(String key, boolean defValue) {
        // Unknown keys, and keys never written, return defValue. A key stored with another type
        // makes SharedPreferences throw ClassCastException.
        return prefs.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply() updates the in-memory map at once and writes to disk in the background, so a
        // read right after sees the new value.
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /** Writes out pending changes now. */
    public boolean commit() {
        // The editor carries no changes of its own. commit blocks the calling thread and returns
        // true when the store reports success.
        return prefs.edit().commit();
    }

    // Paths

    public static String primaryStoragePath(Context context) {
        // context is not used; the path is the external storage root of the primary volume.
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** Root of the first removable volume (SD card), or "" when there is none. */
    public static String secondaryStoragePath(Context context) {
        // getExternalFilesDirs puts the primary volume at index 0 and removable volumes after it,
        // with null for a volume that is not mounted. The loop starts at 1 and takes the first
        // non-null entry.
        File[] dirs = context.getExternalFilesDirs(null);
        for (int i = 1; i < dirs.length; i++) {
            if (dirs[i] != null) {
                String path = dirs[i].getAbsolutePath();
                // Cuts off the app-specific tail, e.g.
                // "/storage/1A2B-3C4D/Android/data/<package>/files" becomes "/storage/1A2B-3C4D".
                // When the marker is absent or at index 0, the whole path is returned.
                int end = path.indexOf("/Android/data");
                return end > 0 ? path.substring(0, end) : path;
            }
        }
        return "";
    }

    /** Used when the storage root is missing: the app's own external folder. */
    public static String getFallbackStoragePath(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable; the internal files
        // folder is used then.
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    /** Deleted media wait here, inside the app's files folder, which no scan enters. */
    public static String getRecycleBinPath(Context context) {
        return appFolder(context, "RecycleBin");
    }

    /** Hidden media live here, inside the app's files folder, which no scan enters. */
    public static String getVaultPath(Context context) {
        return appFolder(context, "MediaVault");
    }

    /** Media taken out of the vault go here (AppSettings.restorePath). */
    static String getRestorePath(Context context) {
        // Built from the primary storage root, e.g. root "/storage/emulated/0" gives
        // "/storage/emulated/0/DCIM/Gallery/Restored"; the folder is not created here.
        return primaryStoragePath(context) + File.separator + "DCIM" + File.separator + "Gallery" + File.separator + "Restored";
    }

    private static String appFolder(Context context, String name) {
        // mkdirs runs on every call and its result is ignored, so the path is returned even if the
        // folder could not be made; an existing folder is left as it is.
        File dir = new File(context.getFilesDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public String getTrashPath() {
        return getRecycleBinPath(context);
    }

    public static boolean isLandscape(Context context) {
        // ORIENTATION_SQUARE and ORIENTATION_UNDEFINED count as not landscape, so isPrimaryLayout
        // is true for them.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Portrait is the primary layout. */
    public static boolean isPrimaryLayout(Context context) {
        return !isLandscape(context);
    }

    // Colours

    public static int colorFromRes(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /** The colour an attribute holds in the context's theme, or 0 when it holds no colour. */
    public static int colorFromAttr(Context context, int attr) {
        TypedValue value = new TypedValue();
        // resolveRefs true follows references to the final value. Only the TYPE_INT_COLOR_* range
        // is accepted, so an attribute that resolves to a colour-state-list resource, which comes
        // back as a string type, returns 0.
        if (context.getTheme().resolveAttribute(attr, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return 0;
    }

    /** The shared value callers resolve the theme colour into and read through .data. */
    public TypedValue getThemeColor() {
        // The same object comes back on every call. A later resolve into it overwrites what an
        // earlier caller read, so read .data right after resolving.
        return themeColor;
    }

    // Theme, language, system bars

    /** Style id of the chosen AppTheme_*; 0 until one is chosen (ThemedActivity then uses Purple). */
    public int getTheme() {
        // Resource ids are never 0, which is what lets 0 mark an unset theme.
        return prefs.getInt(KEY_THEME, 0);
    }

    public void setTheme(int theme) {
        prefs.edit().putInt(KEY_THEME, theme).apply();
    }

    /**
     * themeId and getThemeStyle return the same stored id.
     */
    public int themeId() {
        return getTheme();
    }

    public int getThemeStyle() {
        return getTheme();
    }

    /** Language code for the stored list position (the positions SplashActivity reads); "" is the phone default. */
    public String languageCode() {
        // Example: stored position 3 gives "en". Positions outside 0..10, including negative ones,
        // give "" rather than throwing.
        int position = prefs.getInt(KEY_LANGUAGE, 0);
        return position >= 0 && position < LANGUAGE_CODES.length ? LANGUAGE_CODES[position] : "";
    }

    public boolean getFullscreenMode() {
        // Default false; isFullscreen returns the same switch.
        return prefs.getBoolean(KEY_FULLSCREEN, false);
    }

    public void setFullscreenMode(boolean value) {
        prefs.edit().putBoolean(KEY_FULLSCREEN, value).apply();
    }

    public boolean isFullscreen() {
        return getFullscreenMode();
    }

    /** Navigation bar: 0 black, 1 theme colour, 2 transparent. */
    public int getBottomBarType() {
        // Default 0, black, when never set.
        return prefs.getInt(KEY_BOTTOM_BAR_TYPE, 0);
    }

    public void setBottomBarType(int type) {
        prefs.edit().putInt(KEY_BOTTOM_BAR_TYPE, type).apply();
    }

    /**
     * navigationBarStyle returns the same 0/1/2 value.
     */
    public int navigationBarStyle() {
        return getBottomBarType();
    }

    /** A transparent navigation bar: content reaches under it and is padded by its height. */
    public boolean isInsetsEnabled() {
        // Only type 2 gives true; types 0 and 1 both give false. isTransparentNavigation,
        // getTransparentNavigation, getShowBottomNavigation, getContentConfig and getContentStyle
        // all return this same value.
        return getBottomBarType() == 2;
    }

    public boolean isTransparentNavigation() {
        return isInsetsEnabled();
    }

    public boolean getTransparentNavigation() {
        return isInsetsEnabled();
    }

    public boolean getShowBottomNavigation() {
        return isInsetsEnabled();
    }

    /** Editor screens pad their bottom content like the other screens. */
    public boolean getContentConfig() {
        return isInsetsEnabled();
    }

    public boolean getContentStyle() {
        return isInsetsEnabled();
    }

    /** The "extra space bottom" setting: space kept free below lists and sheets. */
    public boolean getExtraSpaceBottom() {
        // getBottomSpace, isExtraSpaceVisible, getReserveBannerSpace, isBottomBarShown,
        // hasBottomBar and isBottomBarEnabled all return this one switch, so they always agree.
        return prefs.getBoolean(KEY_EXTRA_SPACE_BOTTOM, false);
    }

    public void setExtraSpaceBottom(boolean value) {
        prefs.edit().putBoolean(KEY_EXTRA_SPACE_BOTTOM, value).apply();
    }

    public boolean getBottomSpace() {
        return getExtraSpaceBottom();
    }

    public boolean isExtraSpaceVisible() {
        return getExtraSpaceBottom();
    }

    public boolean getReserveBannerSpace() {
        return getExtraSpaceBottom();
    }

    public boolean isBottomBarShown() {
        return getExtraSpaceBottom();
    }

    public boolean hasBottomBar() {
        return getExtraSpaceBottom();
    }

    public boolean isBottomBarEnabled() {
        return getExtraSpaceBottom();
    }

    // Columns and list views

    public int getMediaColumnsPortrait() {
        // Three columns when nothing was stored. No range check happens here: the value read is
        // exactly the last one set.
        return prefs.getInt(KEY_MEDIA_COLUMNS_PORTRAIT, 3);
    }

    public void setMediaColumnsPortrait(int columns) {
        prefs.edit().putInt(KEY_MEDIA_COLUMNS_PORTRAIT, columns).apply();
    }

    public int getMediaColumnsLandscape() {
        return prefs.getInt(KEY_MEDIA_COLUMNS_LANDSCAPE, 3);
    }

    public void setMediaColumnsLandscape(int columns) {
        prefs.edit().putInt(KEY_MEDIA_COLUMNS_LANDSCAPE, columns).apply();
    }

    /**
     * The Portrait/Landscape, PortraitColumnCount/LandscapeColumnCount and Primary/Secondary
     * aliases read the media column keys, not the album ones.
     */
    public int getPortraitColumns() {
        return getMediaColumnsPortrait();
    }

    public int getLandscapeColumns() {
        return getMediaColumnsLandscape();
    }

    public int getPortraitColumnCount() {
        return getMediaColumnsPortrait();
    }

    public int getLandscapeColumnCount() {
        return getMediaColumnsLandscape();
    }

    public int getPrimaryColumnCount() {
        return getMediaColumnsPortrait();
    }

    public int getSecondaryColumnCount() {
        return getMediaColumnsLandscape();
    }

    public int getAlbumColumnsPortrait() {
        return prefs.getInt(KEY_ALBUM_COLUMNS_PORTRAIT, 3);
    }

    public void setAlbumColumnsPortrait(int columns) {
        prefs.edit().putInt(KEY_ALBUM_COLUMNS_PORTRAIT, columns).apply();
    }

    public int getAlbumColumnsLandscape() {
        return prefs.getInt(KEY_ALBUM_COLUMNS_LANDSCAPE, 3);
    }

    public void setAlbumColumnsLandscape(int columns) {
        prefs.edit().putInt(KEY_ALBUM_COLUMNS_LANDSCAPE, columns).apply();
    }

    /**
     * getColumnsPortrait and getColumnsLandscape read the album column keys.
     */
    public int getColumnsPortrait() {
        return getAlbumColumnsPortrait();
    }

    public int getColumnsLandscape() {
        return getAlbumColumnsLandscape();
    }

    /** Album page: 0 list, 1 grid, 2 parallax. */
    public int getAlbumViewType() {
        // Defaults to 1, the grid, when never set; getViewType returns the same value.
        return prefs.getInt(KEY_ALBUM_VIEW_TYPE, 1);
    }

    public void setAlbumViewType(int type) {
        prefs.edit().putInt(KEY_ALBUM_VIEW_TYPE, type).apply();
    }

    public int getViewType() {
        return getAlbumViewType();
    }

    /** Names the user gave albums, by bucket id; "" for an album without one. */
    public AlbumNames albumNames() {
        // The store is read on each call of nameFor, so a name stored later shows up through an
        // AlbumNames obtained earlier. For example, bucket id 12345 is looked up under
        // "album_name_12345", and a negative id such as -1 under "album_name_-1".
        return bucketId -> prefs.getString("album_name_" + bucketId, "");
    }

    public interface AlbumNames {
        String nameFor(int bucketId);
    }

    public boolean isDisplayMediaName() {
        return prefs.getBoolean(KEY_DISPLAY_MEDIA_NAME, false);
    }

    public void setDisplayMediaName(boolean value) {
        prefs.edit().putBoolean(KEY_DISPLAY_MEDIA_NAME, value).apply();
    }

    /** Home page opened first: 0 photos, 1 videos, 2 albums. */
    public int getDefaultTab() {
        return prefs.getInt(KEY_DEFAULT_TAB, 0);
    }

    public void setDefaultTab(int tab) {
        prefs.edit().putInt(KEY_DEFAULT_TAB, tab).apply();
    }

    /** 0 medium, 1 mobile size, 2 original. */
    public int getMediaQuality() {
        // Default 0, medium, when never set.
        return prefs.getInt(KEY_MEDIA_QUALITY, 0);
    }

    public void setMediaQuality(int quality) {
        prefs.edit().putInt(KEY_MEDIA_QUALITY, quality).apply();
    }

    /** 1 starts selection on a long press. */
    public int getLongClickAction() {
        return prefs.getInt(KEY_LONG_CLICK_ACTION, 1);
    }

    public int getLastPosition() {
        // -1 until a position is stored.
        return prefs.getInt(KEY_LAST_POSITION, -1);
    }

    public boolean isOldTimelineEnabled() {
        return prefs.getBoolean(KEY_OLD_TIMELINE, false);
    }

    /** Vault pages: true shows photos and videos on separate tabs. */
    public boolean isShowAllTogether() {
        return prefs.getBoolean(KEY_VAULT_SEPARATE, false);
    }

    public void setShowAllTogether(boolean value) {
        prefs.edit().putBoolean(KEY_VAULT_SEPARATE, value).apply();
    }

    /** Recycle-bin pages: true shows photos and videos on separate tabs. */
    public boolean isRecycleBinSeparate() {
        return prefs.getBoolean(KEY_RECYCLE_BIN_SEPARATE, false);
    }

    public void setRecycleBinSeparate(boolean value) {
        prefs.edit().putBoolean(KEY_RECYCLE_BIN_SEPARATE, value).apply();
    }

    // Sort orders (flags of FilterAndSortDialogs.showSortDialog)

    public int getAlbumSortOrder() {
        // Example: the default 0x402 has bit 0x400 set, descending, with low value 2, date
        // modified.
        return prefs.getInt(KEY_ALBUM_SORT, DEFAULT_SORT);
    }

    public void setAlbumSortOrder(int order) {
        prefs.edit().putInt(KEY_ALBUM_SORT, order).apply();
    }

    public int getMediaSortOrder() {
        return prefs.getInt(KEY_MEDIA_SORT, DEFAULT_SORT);
    }

    public void setMediaSortOrder(int order) {
        prefs.edit().putInt(KEY_MEDIA_SORT, order).apply();
    }

    public int getVideoSortOrder() {
        return prefs.getInt(KEY_VIDEO_SORT, DEFAULT_SORT);
    }

    public void setVideoSortOrder(int order) {
        prefs.edit().putInt(KEY_VIDEO_SORT, order).apply();
    }

    public int getFavoriteSortOrder() {
        return prefs.getInt(KEY_FAVORITE_SORT, DEFAULT_SORT);
    }

    public void setFavoriteSortOrder(int order) {
        prefs.edit().putInt(KEY_FAVORITE_SORT, order).apply();
    }

    public int getHiddenSortOrder() {
        return prefs.getInt(KEY_HIDDEN_SORT, DEFAULT_SORT);
    }

    public void setHiddenSortOrder(int order) {
        prefs.edit().putInt(KEY_HIDDEN_SORT, order).apply();
    }

    // Feature switches

    /** With the recycle bin on, deleted media go to the bin and the drawer lists it. */
    public boolean getRecycleBinEnabled() {
        // Default true: a fresh install keeps deleted media in the bin. isRecycleBinShown,
        // getUseRecycleBin and isConfirmDelete return this same switch.
        return prefs.getBoolean(KEY_RECYCLE_BIN, true);
    }

    public void setRecycleBinEnabled(boolean value) {
        prefs.edit().putBoolean(KEY_RECYCLE_BIN, value).apply();
    }

    public boolean isRecycleBinShown() {
        return getRecycleBinEnabled();
    }

    public boolean getUseRecycleBin() {
        return getRecycleBinEnabled();
    }

    public boolean isConfirmDelete() {
        return getRecycleBinEnabled();
    }

    public boolean getShowHiddenFolders() {
        // Default true; isHiddenFolderShown returns the same switch, as isShowSize does for the
        // total-size switch below.
        return prefs.getBoolean(KEY_SHOW_HIDDEN_FOLDER, true);
    }

    public void setShowHiddenFolders(boolean value) {
        prefs.edit().putBoolean(KEY_SHOW_HIDDEN_FOLDER, value).apply();
    }

    public boolean isHiddenFolderShown() {
        return getShowHiddenFolders();
    }

    public boolean getShowMediaTotalSize() {
        return prefs.getBoolean(KEY_SHOW_TOTAL_SIZE, true);
    }

    public void setShowMediaTotalSize(boolean value) {
        prefs.edit().putBoolean(KEY_SHOW_TOTAL_SIZE, value).apply();
    }

    public boolean isShowSize() {
        return getShowMediaTotalSize();
    }

    public boolean getStatusSaverEnabled() {
        return prefs.getBoolean(KEY_STATUS_SAVER, true);
    }

    public void setStatusSaverEnabled(boolean value) {
        prefs.edit().putBoolean(KEY_STATUS_SAVER, value).apply();
    }

    public boolean isStatusSaverEnabled() {
        return getStatusSaverEnabled();
    }

    /** Copies and moves keep the files' last-modified dates. */
    public boolean getKeepLastModified() {
        // getCopyMode returns this same switch.
        return prefs.getBoolean(KEY_KEEP_LAST_MODIFIED, true);
    }

    public void setKeepLastModified(boolean value) {
        prefs.edit().putBoolean(KEY_KEEP_LAST_MODIFIED, value).apply();
    }

    public boolean getCopyMode() {
        return getKeepLastModified();
    }

    public boolean getImageEditEnabled() {
        // The image edit, image crop and video player switches all default to true.
        return prefs.getBoolean(KEY_IMAGE_EDIT, true);
    }

    public void setImageEditEnabled(boolean value) {
        prefs.edit().putBoolean(KEY_IMAGE_EDIT, value).apply();
    }

    public boolean getImageCropEnabled() {
        return prefs.getBoolean(KEY_IMAGE_CROP, true);
    }

    public void setImageCropEnabled(boolean value) {
        prefs.edit().putBoolean(KEY_IMAGE_CROP, value).apply();
    }

    public boolean getVideoPlayerEnabled() {
        return prefs.getBoolean(KEY_VIDEO_PLAYER, true);
    }

    public void setVideoPlayerEnabled(boolean value) {
        prefs.edit().putBoolean(KEY_VIDEO_PLAYER, value).apply();
    }

    public boolean getCameraFabEnabled() {
        // isFabEnabled returns this same switch.
        return prefs.getBoolean(KEY_CAMERA_FAB, true);
    }

    public void setCameraFabEnabled(boolean value) {
        prefs.edit().putBoolean(KEY_CAMERA_FAB, value).apply();
    }

    public boolean isFabEnabled() {
        return getCameraFabEnabled();
    }

    public boolean getFastScrollerEnabled() {
        // Defaults to false; getShowFastScroller returns the same switch.
        return prefs.getBoolean(KEY_FAST_SCROLLER, false);
    }

    public void setFastScrollerEnabled(boolean value) {
        prefs.edit().putBoolean(KEY_FAST_SCROLLER, value).apply();
    }

    public boolean getShowFastScroller() {
        return getFastScrollerEnabled();
    }

    /** The viewer sets full window brightness. */
    public boolean getHighBrightness() {
        // isCustomBrightnessEnabled returns this switch; the separate level key holds a number.
        return prefs.getBoolean(KEY_HIGH_BRIGHTNESS, false);
    }

    public void setHighBrightness(boolean value) {
        prefs.edit().putBoolean(KEY_HIGH_BRIGHTNESS, value).apply();
    }

    public boolean isCustomBrightnessEnabled() {
        return getHighBrightness();
    }

    public int getBrightnessLevel() {
        // Level 0 when never set; it is stored as given, with no range applied.
        return prefs.getInt(KEY_BRIGHTNESS_LEVEL, 0);
    }

    public void setBrightnessLevel(int level) {
        prefs.edit().putInt(KEY_BRIGHTNESS_LEVEL, level).apply();
    }

    /** Position in PickerOptions.durationNames. */
    public int getSlideshowTimeout() {
        // Index 0 when never set; the index is stored without a range check.
        return prefs.getInt(KEY_SLIDESHOW_TIMEOUT, 0);
    }

    public void setSlideshowTimeout(int index) {
        prefs.edit().putInt(KEY_SLIDESHOW_TIMEOUT, index).apply();
    }

    /** The starting animation of the splash screen (PrefManager.Keys.SPLASH_ANIMATION). */
    public boolean getStartingAnimation() {
        // Default true: the animation stays on until the setter writes false.
        return prefs.getBoolean(KEY_SPLASH_ANIMATION, true);
    }

    public void setStartingAnimation(boolean value) {
        prefs.edit().putBoolean(KEY_SPLASH_ANIMATION, value).apply();
    }

    // Storage access

    public String getTreeuri2() {
        // getTreeUri, getSdCardTreeUri and getSafTreeUri all return this value; it is "" until a
        // tree Uri is stored.
        return prefs.getString(KEY_TREE_URI, "");
    }

    public void setTreeuri2(String uri) {
        prefs.edit().putString(KEY_TREE_URI, uri).apply();
    }

    public String getTreeUri() {
        return getTreeuri2();
    }

    public String getSdCardTreeUri() {
        return getTreeuri2();
    }

    public String getSafTreeUri() {
        return getTreeuri2();
    }

    public String getOtgtreeUri() {
        // The OTG grant and its partition are stored apart from the SD card grant, so storing one
        // leaves the other untouched.
        return prefs.getString(KEY_OTG_TREE_URI, "");
    }

    public void setOtgtreeUri(String uri) {
        prefs.edit().putString(KEY_OTG_TREE_URI, uri).apply();
    }

    public String getOtgPartition() {
        return prefs.getString(KEY_OTG_PARTITION, "");
    }

    public void setOtgPartition(String partition) {
        prefs.edit().putString(KEY_OTG_PARTITION, partition).apply();
    }

    // App lock: type 0 none, 1 PIN, 2 pattern (the key SplashActivity reads as LOCK_TYPE)

    public int getAppLockType() {
        // setAppPasswordType and setPrimaryPasswordType write this same key.
        return prefs.getInt(KEY_LOCK_TYPE, 0);
    }

    public void setAppLockType(int type) {
        prefs.edit().putInt(KEY_LOCK_TYPE, type).apply();
    }

    public int getAppPasswordType() {
        return getAppLockType();
    }

    public void setAppPasswordType(int type) {
        setAppLockType(type);
    }

    public void setPrimaryPasswordType(int type) {
        setAppLockType(type);
    }

    public String getAppPassword() {
        // setPrimaryPassword writes this same key.
        return prefs.getString(KEY_APP_PASSWORD, "");
    }

    public void setAppPassword(String password) {
        prefs.edit().putString(KEY_APP_PASSWORD, password).apply();
    }

    public void setPrimaryPassword(String password) {
        setAppPassword(password);
    }

    /** The key SplashActivity reads as LOCK_ENABLED. */
    public void setAppLockEnabled(boolean value) {
        // The enabled flag is a separate key from the lock type, and writing one leaves the other
        // as it was.
        prefs.edit().putBoolean(KEY_LOCK_ENABLED, value).apply();
    }

    public void setPrimaryPasswordEnabled(boolean value) {
        setAppLockEnabled(value);
    }

    public boolean isPasswordSet() {
        // Decided by the lock type alone. Type 1 or 2 gives true even if the stored password is
        // "", and type 0 gives false whatever password or enabled flag is stored.
        return getAppLockType() != 0;
    }

    public boolean isFingerprintEnabled() {
        // isAppFingerprintEnabled returns the same switch; the vault has its own fingerprint key.
        return prefs.getBoolean(KEY_APP_FINGERPRINT, false);
    }

    public void setFingerprintEnabled(boolean value) {
        prefs.edit().putBoolean(KEY_APP_FINGERPRINT, value).apply();
    }

    public boolean isAppFingerprintEnabled() {
        return isFingerprintEnabled();
    }

    public String getPrimaryQuestion() {
        // Question and answer both return "" until one is stored; getAppRecoveryAnswer reads the
        // same answer key.
        return prefs.getString(KEY_APP_QUESTION, "");
    }

    public void setPrimaryQuestion(String question) {
        prefs.edit().putString(KEY_APP_QUESTION, question).apply();
    }

    public String getPrimaryAnswer() {
        return prefs.getString(KEY_APP_ANSWER, "");
    }

    public void setPrimaryAnswer(String answer) {
        prefs.edit().putString(KEY_APP_ANSWER, answer).apply();
    }

    public String getAppRecoveryAnswer() {
        return getPrimaryAnswer();
    }

    // Vault lock

    public int getVaultLockType() {
        // The vault keeps its own type key, so it can use a different lock from the app; both
        // alias setters write here.
        return prefs.getInt(KEY_VAULT_LOCK_TYPE, 0);
    }

    public void setVaultLockType(int type) {
        prefs.edit().putInt(KEY_VAULT_LOCK_TYPE, type).apply();
    }

    public int getVaultPasswordType() {
        return getVaultLockType();
    }

    public void setVaultPasswordType(int type) {
        setVaultLockType(type);
    }

    public void setSecondaryPasswordType(int type) {
        setVaultLockType(type);
    }

    public String getVaultPassword() {
        return prefs.getString(KEY_VAULT_PASSWORD, "");
    }

    public void setVaultPassword(String password) {
        prefs.edit().putString(KEY_VAULT_PASSWORD, password).apply();
    }

    public void setSecondaryPassword(String password) {
        setVaultPassword(password);
    }

    public void setSecondaryPasswordEnabled(boolean value) {
        // Writes only the vault's enabled key; the vault type and password are left as they were.
        prefs.edit().putBoolean(KEY_VAULT_LOCK_ENABLED, value).apply();
    }

    public boolean isVaultFingerprintEnabled() {
        return prefs.getBoolean(KEY_VAULT_FINGERPRINT, false);
    }

    public void setVaultFingerprintEnabled(boolean value) {
        prefs.edit().putBoolean(KEY_VAULT_FINGERPRINT, value).apply();
    }

    public String getSecondaryQuestion() {
        return prefs.getString(KEY_VAULT_QUESTION, "");
    }

    public void setSecondaryQuestion(String question) {
        prefs.edit().putString(KEY_VAULT_QUESTION, question).apply();
    }

    public String getSecondaryAnswer() {
        return prefs.getString(KEY_VAULT_ANSWER, "");
    }

    public void setSecondaryAnswer(String answer) {
        prefs.edit().putString(KEY_VAULT_ANSWER, answer).apply();
    }

    public String getVaultRecoveryAnswer() {
        return getSecondaryAnswer();
    }

    // Password-guarded actions (SecurityActivity)

    public boolean isAccessByPassword() {
        // All three guarded-action switches default to false.
        return prefs.getBoolean(KEY_ACCESS_BY_PASSWORD, false);
    }

    public void setAccessByPassword(boolean value) {
        prefs.edit().putBoolean(KEY_ACCESS_BY_PASSWORD, value).apply();
    }

    public boolean isFileDeleteByPassword() {
        return prefs.getBoolean(KEY_FILE_DELETE_BY_PASSWORD, false);
    }

    public void setFileDeleteByPassword(boolean value) {
        prefs.edit().putBoolean(KEY_FILE_DELETE_BY_PASSWORD, value).apply();
    }

    public boolean isRecycleBinPassword() {
        return prefs.getBoolean(KEY_RECYCLE_BIN_PASSWORD, false);
    }

    public void setRecycleBinPassword(boolean value) {
        prefs.edit().putBoolean(KEY_RECYCLE_BIN_PASSWORD, value).apply();
    }

    // Profile (drawer header; the lock screen shows the same avatar)

    /** Drawable of the chosen avatar (the first one until the user picks); ic_camera_black marks a picked photo (getAvatarUri). */
    public int getAvatarRes() {
        // getSelectedAvatar and getLockIconRes return this same id.
        return prefs.getInt(KEY_AVATAR_RES, R.drawable.ic_avatar1);
    }

    public void setAvatarRes(int res) {
        prefs.edit().putInt(KEY_AVATAR_RES, res).apply();
    }

    public int getSelectedAvatar() {
        return getAvatarRes();
    }

    public int getLockIconRes() {
        return getAvatarRes();
    }

    public String getAvatarUri() {
        // getLockIconPath returns this value; it is "" until a photo Uri is stored.
        return prefs.getString(KEY_AVATAR_URI, "");
    }

    public void setAvatarUri(String uri) {
        prefs.edit().putString(KEY_AVATAR_URI, uri).apply();
    }

    public String getLockIconPath() {
        return getAvatarUri();
    }

    public String getProfileName() {
        return prefs.getString(KEY_PROFILE_NAME, "");
    }

    public void setProfileName(String name) {
        prefs.edit().putString(KEY_PROFILE_NAME, name).apply();
    }

    // "New" badges of drawer items, shown until the item is first opened

    public void setMediaColorNew(boolean value) {
        prefs.edit().putBoolean(KEY_MEDIA_COLOR_NEW, value).apply();
    }

    public boolean isRecycleBinNew() {
        // This badge, the vault badge and the hidden-folder badge default to true in their
        // getters, so each shows until its setter writes false.
        return prefs.getBoolean(KEY_RECYCLE_BIN_NEW, true);
    }

    public void setRecycleBinNew(boolean value) {
        prefs.edit().putBoolean(KEY_RECYCLE_BIN_NEW, value).apply();
    }

    public boolean isVaultNew() {
        return prefs.getBoolean(KEY_VAULT_NEW, true);
    }

    public void setVaultNew(boolean value) {
        prefs.edit().putBoolean(KEY_VAULT_NEW, value).apply();
    }

    public boolean isHiddenFolderNew() {
        return prefs.getBoolean(KEY_HIDDEN_FOLDER_NEW, true);
    }

    public void setHiddenFolderNew(boolean value) {
        prefs.edit().putBoolean(KEY_HIDDEN_FOLDER_NEW, value).apply();
    }

    // Remove-ads purchase: false until the purchase code sets it

    public void setPurchased(boolean value) {
        prefs.edit().putBoolean(KEY_PURCHASED, value).apply();
    }

    public boolean isPremium() {
        // Default false. isAdFree, isEnabled, isAdsEnabled and adSetting all derive from this one
        // key, with isAdsEnabled and adSetting giving the opposite value.
        return prefs.getBoolean(KEY_PURCHASED, false);
    }

    public boolean isAdFree() {
        return isPremium();
    }

    /** True for an ad-free user: ad loading is skipped (GalleryActionsKt.isPreferenceEnabled). */
    public boolean isEnabled() {
        return isPremium();
    }

    /** Ads may be shown. */
    public boolean isAdsEnabled() {
        return !isPremium();
    }

    public boolean adSetting() {
        return isAdsEnabled();
    }

    /** The media search history, newest first (MediaSearchActivity). */
    public java.util.List<String> getSearchHistory() {
        java.util.List<String> queries = new java.util.ArrayList<>();
        try {
            // The "[]" default gives an empty list when no history was saved. Malformed stored
            // text makes the constructor throw before anything is added, so the list is empty. An
            // element that getString rejects ends the loop, keeping the items read before it.
            org.json.JSONArray array = new org.json.JSONArray(prefs.getString("search_history", "[]"));
            for (int i = 0; i < array.length(); i++) {
                queries.add(array.getString(i));
            }
        } catch (org.json.JSONException ignored) {
        }
        return queries;
    }

    public void setSearchHistory(java.util.List<SearchItem> history) {
        // Only each item's query text is kept, in list order, and the new array replaces the whole
        // previous history.
        org.json.JSONArray array = new org.json.JSONArray();
        for (SearchItem item : history) {
            array.put(item.getQuery());
        }
        prefs.edit().putString("search_history", array.toString()).apply();
    }
}
