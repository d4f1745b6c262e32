package unnamed

/**
 * A row of the quick adapters: its item type (which picks the layout), the grid span it takes and
 * the item it shows (an album, a folder...).
 */
class AdapterItem(val itemType: Int, val spanSize: Int, val item: Any?) {

    val data: Any? get() = item

    val viewType: Int get() = itemType

    /** Row types of the included/excluded folder list. */
    object ViewType {
        @JvmStatic fun header(): Int = 0
        @JvmStatic fun item(): Int = 1
    }

    companion object {
        // Album list layouts, by the album view setting: 0 list, 1 grid, 2 parallax.
        val typeList: Int = 0
        val typeGrid: Int = 1
        val typeParallax: Int = 2

        /** The picker's album tile. */
        val albumType: Int = typeGrid
        val itemViewType: Int = typeGrid

        @JvmStatic fun normalAlbumType(): Int = typeList
        @JvmStatic fun lockedAlbumType(): Int = typeGrid
        @JvmStatic fun cloudAlbumType(): Int = typeParallax
    }
}
