package unnamed

// The media grid, timeline and album lists name the same models under several names.

/** A media item of the grids; the lists hold MediaItem4 rows. */
typealias BaseMedia = MediaItem4

/** The grid's name for MediaItem4, whose constructor it calls with the same six arguments. */
typealias Media = MediaItem4

/** The sectioned grid's section (start position and header). */
typealias Section = SectionItem

/** The section headers the media loader collects. */
typealias GroupHeader = SectionItem

/** The file handed to the file operations. */
typealias FileItem = FileDirItem

/** A what's-new entry. */
typealias TitledItem = WhatsNewItem
