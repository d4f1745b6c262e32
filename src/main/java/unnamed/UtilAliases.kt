package unnamed

// Other names the Kotlin screens use for the helper classes (all callers of these are Kotlin).

/** Colour resources (R.color), BottomSheetPicker. */
typealias ColorUtils = ResourceUtils

/** Theme attribute colours, AlbumListFragment. */
typealias ThemeUtils = ThemeHelper

/** toHex, the details dialog. */
typealias ColorFormatter = ThemeHelper

/** parse and distance, the colour-match grid. */
typealias ColorMath = ThemeHelper

/** toMillis, the media grid. */
typealias TimeUtils = DateUtils

/** mimeType of a file, the media grid. */
typealias FileUtils = PathUtils

/** isImageFile of a file, the album loader. */
typealias ImageUtils = PathUtils

/** imageExtensions and videoExtensions, the media grid's filters. */
typealias MediaExtensions = PathUtils

/** navigationBarHeight and fitStatusBar, ThemedActivity. */
typealias InsetUtils = InsetsUtils

/** post to the main thread, VideoActivity. */
typealias UiDispatcher = UiTasks
