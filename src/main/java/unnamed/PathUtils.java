package unnamed;

import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * Path parts and file types decided by the file name's extension. FileTypes, FileUtils,
 * ImageUtils, MediaExtensions, MediaFiles, MediaFileTypes and MimeTypes are other names for this
 * class.
 */
public class PathUtils {
    private static final String[] IMAGE_EXTENSIONS = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp", ".heic", ".heif"};
    private static final String[] VIDEO_EXTENSIONS = {".mp4", ".3gp", ".mkv", ".webm", ".avi", ".mov", ".m4v", ".ts"};

    protected PathUtils() {
    }

    // ── path parts ──────────────────────────────────────────────────────────────────────────

    /** The part after the last '/', e.g. "a.jpg" for "/sdcard/DCIM/a.jpg". */
    public static String fileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static String getFileName(String path) {
        return fileName(path);
    }

    public static String getFilename(String path) {
        return fileName(path);
    }

    /** The part before the last '/', e.g. "/sdcard/DCIM" for "/sdcard/DCIM/a.jpg"; a bare name stays as it is. */
    public static String parentPath(String path) {
        int slash = path.lastIndexOf('/');
        return slash < 0 ? path : path.substring(0, slash);
    }

    public static String getParentPath(String path) {
        return parentPath(path);
    }

    public static String parentDirectory(String path) {
        return parentPath(path);
    }

    public static String getDirectoryPath(String path) {
        return parentPath(path);
    }

    /** An album's folder from the path of one of its files. */
    public static String resolve(String path) {
        return parentPath(path);
    }

    /**
     * The path below its storage root, e.g. "DCIM/Camera" for "/storage/emulated/0/DCIM/Camera" or
     * for "/storage/1234-5678/DCIM/Camera". Other paths come back unchanged.
     */
    public static String getRelativePath(String path) {
        String primary = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        if (path.startsWith(primary)) {
            return path.substring(primary.length());
        }
        if (path.startsWith("/storage/")) {
            int volumeEnd = path.indexOf('/', "/storage/".length());
            return volumeEnd < 0 ? "" : path.substring(volumeEnd + 1);
        }
        return path;
    }

    /** The file's length in bytes, 0 when it does not exist. */
    public static long fileSize(String path) {
        return new File(path).length();
    }

    /** Width and height of an image file, read from its header; null when it cannot be decoded. */
    public static Point getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        return new Point(options.outWidth, options.outHeight);
    }

    /** The name a printed image goes out under (the print job's name): the file's name. */
    public static String getOutputPath(String path) {
        return fileName(path);
    }

    // ── types ───────────────────────────────────────────────────────────────────────────────

    /** The extension with its dot, lower case, e.g. ".jpg"; "" without one. */
    private static String extension(String name) {
        String fileName = fileName(name);
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot).toLowerCase(Locale.ROOT);
    }

    private static boolean hasExtension(String name, String[] extensions) {
        String extension = extension(name);
        for (String candidate : extensions) {
            if (candidate.equals(extension)) {
                return true;
            }
        }
        return false;
    }

    /** The image extensions the photo filter lists, with their dots. */
    public static String[] imageExtensions() {
        return IMAGE_EXTENSIONS.clone();
    }

    /** The video extensions the video filter lists, with their dots. */
    public static String[] videoExtensions() {
        return VIDEO_EXTENSIONS.clone();
    }

    public static boolean isImageFile(String name) {
        return hasExtension(name, IMAGE_EXTENSIONS);
    }

    public static boolean isImageFile(File file) {
        return isImageFile(file.getName());
    }

    public static boolean isImage(String path) {
        return isImageFile(path);
    }

    public static boolean isImage(File file) {
        return isImageFile(file.getName());
    }

    public static boolean isVideo(String path) {
        return hasExtension(path, VIDEO_EXTENSIONS);
    }

    public static boolean isVideo(File file) {
        return isVideo(file.getName());
    }

    public static boolean isGif(File file) {
        return ".gif".equals(extension(file.getName()));
    }

    public static boolean isMediaFile(String name) {
        return isImageFile(name) || isVideo(name);
    }

    public static boolean isMediaFile(File file) {
        return isMediaFile(file.getName());
    }

    /** The MIME type for the path's extension, "application/octet-stream" when none is known. */
    public static String getMimeType(String path) {
        String extension = extension(path);
        String mimeType = extension.isEmpty() ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.substring(1));
        if (mimeType == null) {
            if (isImageFile(path)) {
                mimeType = "image/" + extension.substring(1);
            } else if (isVideo(path)) {
                mimeType = "video/" + extension.substring(1);
            } else {
                mimeType = "application/octet-stream";
            }
        }
        return mimeType;
    }

    public static String getMimeType(File file) {
        return getMimeType(file.getName());
    }

    public static String mimeType(File file) {
        return getMimeType(file.getName());
    }
}
