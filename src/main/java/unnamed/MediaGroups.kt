package unnamed

/**
 * One load of the media loader: the items in display order, the section headers (each pointing
 * at an index into medias) and, for search, the item titles offered as suggestions.
 */
class MediaGroups(
    val medias: ArrayList<MediaItem4>,
    val sections: ArrayList<GroupHeader>,
    val suggestions: ArrayList<String>
)
