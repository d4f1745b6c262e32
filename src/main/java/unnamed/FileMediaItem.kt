package unnamed

import java.io.File

/**
 * A media file that the media store does not index: its fields come from the file itself, and
 * the details sheet builds its entry from them (mediaStoreId -1).
 */
class FileMediaItem(file: File) : MediaItem2() {
    init {
        path = file.absolutePath
        size = file.length()
        dateAdded = file.lastModified() / 1000
        mediaStoreId = -1
    }
}
