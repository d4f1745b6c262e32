package unnamed

/**
 * The version row that heads each group of the what's-new list.
 */
class VersionHeaderItem(val title: String)
