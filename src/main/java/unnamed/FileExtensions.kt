@file:JvmName("FileExtensions")

package unnamed

import java.io.File

// File and path extensions over PathUtils. Java calls these as FileExtensions.getExtension(file).

/** The extension after the name's last dot, lower case and without the dot, e.g. "jpg"; "" without one. */
fun File.getExtension(): String = name.substringAfterLast('.', "").lowercase()

fun String.getFilenameFromPath(): String = PathUtils.fileName(this)

/** The size in bytes of the file at this path, 0 when it does not exist. */
fun String.getSize(): Long = PathUtils.fileSize(this)

fun String.isMediaFile(): Boolean = PathUtils.isMediaFile(this)

fun String.isImageFile(): Boolean = PathUtils.isImageFile(this)

/** The bytes the files of these media take on disk. */
fun List<MediaItem2>.total(): Long = FileSizeUtils.getTotalSize(this)
