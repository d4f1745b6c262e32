/*
 * Accepts only entries that are not directories and have names that pass isMediaFile.
 */
package unnamed

import java.io.File
import java.io.FilenameFilter

class MediaFileFilter : FilenameFilter {
    override fun accept(dir: File, name: String?): Boolean {
        return !File(dir, name).isDirectory && name != null && name.isMediaFile()
    }
}
