package unnamed

/** Marks a screen whose toolbar spacer ThemedActivity paints white. */
interface WhiteToolbarActivity
