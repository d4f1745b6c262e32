/*
 * Turns one media file's metadata into rows for the file details sheet. readInfo opens the EXIF
 * tags once, and the caller passes the resulting MediaInfo to each info function. Each of those
 * reads one group of tags and formats it, then hands the text to row. When the value is null, row
 * replaces it with the unknown string. videoInfo instead reads the file through
 * MediaMetadataRetriever and releases it in every case.
 */
package unnamed

import android.content.Context
import android.media.MediaMetadataRetriever
import androidx.exifinterface.media.ExifInterface
import com.pelledex.gallery.R

/** The EXIF tags of one media file, read by MediaInfoHelper.readInfo. */
class MediaInfo(val exif: ExifInterface)

/**
 * Builds the rows of the file details sheet (MediaInfoDialog2) from a file's EXIF tags. A tag the
 * file lacks shows as unknown.
 */
object MediaInfoHelper {

    /** The file's EXIF tags, or null when the file cannot be read. */
    fun readInfo(context: Context, media: MediaItem2): MediaInfo? = try {
        // ExifInterface reads the file at construction. Any exception, such as an unreadable path,
        // is logged, and the result is null.
        MediaInfo(ExifInterface(media.path))
    } catch (e: Exception) {
        ErrorLogger.d(e)
        null
    }

    /**
     * All rows get padding 4. A null value becomes the adfrag_unknown string, so callers pass null
     * whenever a tag is absent or unusable.
     */
    private fun row(context: Context, label: Int, value: String?, icon: Int) =
        InfoItem(context.getString(label), value ?: context.getString(R.string.adfrag_unknown), icon, 4)

    /** Camera make and model, and the picture's dimensions. */
    fun cameraInfo(context: Context, r: MediaInfo, entry: MediaItem?): InfoItem {
        // Make and model are joined with a space, and a missing one is dropped. If both are
        // missing the result is "".
        val camera = listOfNotNull(r.exif.getAttribute(ExifInterface.TAG_MAKE), r.exif.getAttribute(ExifInterface.TAG_MODEL)).joinToString(" ")
        // A missing or zero EXIF width falls back to the entry's width, then to 0. For example,
        // with no tag and an entry width of 4000, the width is 4000.
        val width = r.exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0).takeIf { it > 0 } ?: entry?.width ?: 0
        val height = r.exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0).takeIf { it > 0 } ?: entry?.height ?: 0
        val size = if (width > 0 && height > 0) "$width x $height" else ""
        // Camera and size are joined with a newline, and empty parts are left out. If both are
        // empty the row shows unknown.
        val value = listOf(camera, size).filter { it.isNotEmpty() }.joinToString("\n")
        return row(context, R.string.adfrag_camera, value.ifEmpty { null }, R.drawable.ic_camera_black_24dp)
    }

    /** The GPS position; the row opens the map and is reverse-geocoded when it has one. */
    fun locationInfo(context: Context, r: MediaInfo): InfoItem {
        val latLong = r.exif.latLong
        return row(context, R.string.adfrag_location, latLong?.let { "${it[0]}, ${it[1]}" }, R.drawable.ic_placeholder).apply {
            isLocation = true
            // Only a row with a GPS position is selectable.
            isSelectable = latLong != null
            coordinates = latLong?.let { arrayOf<Double?>(it[0], it[1]) }
        }
    }

    fun exposureInfo(context: Context, r: MediaInfo): InfoItem {
        val time = r.exif.getAttributeDouble(ExifInterface.TAG_EXPOSURE_TIME, 0.0)
        val value = when {
            time <= 0.0 -> null
            // Times under a second are shown as a rounded reciprocal: 0.008 gives "1/125 s".
            // Longer times keep the raw double: 2.0 gives "2.0 s".
            time < 1.0 -> "1/${Math.round(1 / time)} s"
            else -> "$time s"
        }
        return row(context, R.string.adfrag_exposure, value, R.drawable.ic_camera_black_24dp)
    }

    fun flashInfo(context: Context, r: MediaInfo): InfoItem {
        val flash = r.exif.getAttributeInt(ExifInterface.TAG_FLASH, -1)
        val value = when {
            flash < 0 -> null
            // Bit 0 of the EXIF Flash value means the flash fired. For example, 25 has the bit set
            // and shows as fired, while 16 shows as not fired. The default of -1 marks a missing
            // tag.
            flash and 1 != 0 -> context.getString(R.string.adfrag_flash_fired)
            else -> context.getString(R.string.adfrag_flash_not_fired)
        }
        return row(context, R.string.adfrag_flash, value, R.drawable.ic_camera_black_24dp)
    }

    fun apertureInfo(context: Context, r: MediaInfo): InfoItem {
        val fNumber = r.exif.getAttributeDouble(ExifInterface.TAG_F_NUMBER, 0.0)
        // A missing tag reads as 0.0 and shows as unknown. A value of 2.8 gives "f/2.8".
        return row(context, R.string.adfrag_aperture, if (fNumber > 0) "f/$fNumber" else null, R.drawable.ic_camera_black_24dp)
    }

    /** Custom rendering (EXIF CustomRendered 2 = HDR). */
    fun hdrInfo(context: Context, r: MediaInfo): InfoItem {
        val rendered = r.exif.getAttributeInt(ExifInterface.TAG_CUSTOM_RENDERED, -1)
        // The value shown is the literal "true" or "false" from Boolean.toString: 2 gives "true"
        // and 0 gives "false".
        return row(context, R.string.adfrag_hdr, if (rendered < 0) null else (rendered == 2).toString(), R.drawable.ic_color_lens_black_24dp)
    }

    fun colorSpaceInfo(context: Context, r: MediaInfo): InfoItem {
        // Only sRGB and Uncalibrated get a name. Any other value, or a missing tag, shows as
        // unknown.
        val value = when (r.exif.getAttributeInt(ExifInterface.TAG_COLOR_SPACE, -1)) {
            ExifInterface.COLOR_SPACE_S_RGB -> "sRGB"
            ExifInterface.COLOR_SPACE_UNCALIBRATED -> "Uncalibrated"
            else -> null
        }
        return row(context, R.string.adfrag_color_space, value, R.drawable.ic_color_lens_black_24dp)
    }

    /** The video's dimensions and duration. */
    fun videoInfo(context: Context, media: MediaItem2): InfoItem {
        val retriever = MediaMetadataRetriever()
        val value = try {
            retriever.setDataSource(media.path)
            val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
            val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
            // A missing or non-numeric duration counts as 0. Minutes are not wrapped into hours:
            // 125000 ms gives "2:05" and 3725000 ms gives "62:05".
            val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
            "$width x $height\n" + String.format("%d:%02d", duration / 60000, duration / 1000 % 60)
        } catch (e: Exception) {
            // A file the retriever cannot open gives a null value, which row shows as unknown.
            null
        } finally {
            // The retriever is released even when setDataSource or an extraction throws.
            retriever.release()
        }
        return row(context, R.string.adfrag_video, value, R.drawable.ic_videocam_black_24dp)
    }
}
