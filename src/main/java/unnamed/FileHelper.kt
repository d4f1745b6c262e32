package unnamed

import java.io.File

object FileHelper {
    /**
     * Bytes in file: its length, or for a folder the sum over its files (hidden ones only when
     * countHidden).
     */
    @JvmStatic
    fun length(file: File, countHidden: Boolean): Long {
        if (!file.isDirectory) return file.length()
        return file.listFiles()?.filter { countHidden || !it.isHidden }?.sumOf { length(it, countHidden) } ?: 0L
    }
}
