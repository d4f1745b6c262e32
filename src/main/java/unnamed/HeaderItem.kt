package unnamed

/**
 * The title row of a settings card (a string resource id).
 */
class HeaderItem(val id: Int, val titleRes: Int)
