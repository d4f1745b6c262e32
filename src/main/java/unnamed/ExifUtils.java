package unnamed;

import android.content.Context;

import androidx.exifinterface.media.ExifInterface;

/** Reads a picture's Exif orientation. */
public final class ExifUtils {
    public static final ExifUtils INSTANCE = new ExifUtils();

    private ExifUtils() {
    }

    /** The rotation in degrees the file's Exif asks for, or null when it has no readable Exif. */
    public Integer readOrientation(String path, Context context) {
        try {
            return new ExifInterface(path).getRotationDegrees();
        } catch (Exception e) {
            return null;
        }
    }
}
