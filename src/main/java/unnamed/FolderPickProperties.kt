package unnamed

import java.io.File

/**
 * Settings of the folder picker: the root it cannot leave, where it starts, the folder shown now,
 * an optional extra folder, and its pick, sort and view modes.
 */
class FolderPickProperties {
    var rootDir: File = File("/mnt")
    var startDir: File = File("/mnt")
    var currentRoot: File = File("/mnt")
    var customDir: File? = null
    var pickMode: Int = 0
    var sortMode: Int = 0
    var viewMode: Int = 0
}
