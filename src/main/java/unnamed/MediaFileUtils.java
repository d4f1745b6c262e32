/*
 * Static helpers for media files: they ask the Android media scanner to index paths, rename files
 * in place, build crop file names, format millisecond durations as clock text, and read EXIF
 * rotation and size. Most helpers catch exceptions and either log them through ErrorLogging or
 * return a fallback value, so callers get a default instead of a failure. scanImageFile calls
 * sendMediaScanBroadcast, and no state is shared between calls.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;

public abstract class MediaFileUtils {
    /**
     * Passing null for the MIME types lets the scanner infer them, and the null callback means
     * nobody is told when the scan ends.
     */
    public static void scanFiles(Context context, String filePath1, String filePath2)
    {
        String[] scanPath = {filePath1, filePath2};

        MediaScannerConnection.scanFile(context, scanPath, null, null);
    }

    public static void scanFilesWithListener(Context context, String filePath1, String filePath2, MediaScannerConnection.OnScanCompletedListener listener)
    {
        String[] scanPath = {filePath1, filePath2};

        MediaScannerConnection.scanFile(context, scanPath, null, listener);
    }

    /**
     * newFile is only a name: it is resolved in oldFile's parent directory. Returns false when
     * oldFile is missing or renameTo fails.
     */
    public static boolean renameFile(String oldFile, String newFile) {
        File fileTarget = new File(oldFile);
        if (fileTarget.exists()) {
            File srcFile = new File(fileTarget.getParentFile(), fileTarget.getName());
            File dstFile = new File(fileTarget.getParentFile(), newFile);
            if (srcFile.exists()) {
                return srcFile.renameTo(dstFile);
            }
        }
        return false;
    }

    /**
     * A null URI returns without doing anything. Broadcast failures are logged and not rethrown.
     */
    public static void sendMediaScanBroadcast(final Context context, Uri fileUri) {
        if (fileUri == null)
            return;
        try {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(fileUri);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            ErrorLogging.instance.logException(e, false);
        }
    }
    public static void scanImageFile(final Context context, String filePath) {
        if (filePath == null)
            return;
        final File imgfile = new File(filePath);
        try
        {
            MediaScannerConnection.scanFile(context, new String[]{ filePath }, new String[]{ "image/jpeg" }, null);
        }
        catch (Exception e) {
            ErrorLogging.instance.logException(e, false);
        }

        Uri imgUri = Uri.fromFile(imgfile);

        sendMediaScanBroadcast(context, imgUri);
    }

    /**
     * originalName must not be null, because length() is called outside the try. For "a.b.png" the
     * result is "a_b_<millis>.png". With no dot, substring(0, -1) throws, and the
     * "Crop_<millis>.jpg" default is kept.
     */
    public static String generateCropFileName(String originalName) {
        String uniqueId = "Crop_" + System.currentTimeMillis() + ".jpg";

        String fileName = originalName;
        if(fileName.length() > 0) {
            int indexOfExtension = fileName.lastIndexOf(".");
            try{
                uniqueId = fileName.substring(0, indexOfExtension).replace(".", "_") + "_" + System.currentTimeMillis() + fileName.substring(indexOfExtension);
            }
            catch (Exception e) {ErrorLogging.instance.logException(e, false);}
        }

        return uniqueId;
    }
    /**
     * Takes milliseconds. prevMinutes first holds total seconds. Example: 3725000 gives 3725 s,
     * then 62 min, then 1 h 2 min 5 s, so "01:02:05". A value of 75000 gives "01:15". A null
     * duration fails on unboxing inside the try and returns "00:01".
     */
    public static String formatDuration(Long duration)
    {
        String time = "00:01";

        try
        {
            long milli = duration;

            long prevMinutes = milli / 1000;
            // Anything under one second is shown as one second, not as zero.
            if(prevMinutes <= 0)
                return "00:01";

            long prevSeconds = prevMinutes;
            if(prevSeconds <= 59) //00:59
                time = "00:" + (prevSeconds > 9 ? prevSeconds : "0" + prevSeconds);
            else
            {
                prevMinutes = prevSeconds / 60;
                if(prevMinutes <= 59) //59:59
                {
                    prevSeconds = prevSeconds - (60 * prevMinutes);
                    time = (prevMinutes > 9 ? prevMinutes : "0" + prevMinutes) + ":" + (prevSeconds > 9 ? prevSeconds : "0" + prevSeconds);
                }
                else
                {
                    long prevHours = prevMinutes / 60;
                    prevMinutes = prevMinutes - (prevHours * 60);
                    prevSeconds = prevSeconds - (60 * prevMinutes) - (3600 * prevHours);

                    //hh:mm:ss
                    time = (prevHours > 9 ? prevHours : "0" + prevHours) + ":" + (prevMinutes > 9 ? prevMinutes : "0" + prevMinutes) + ":" + (prevSeconds > 9 ? prevSeconds : "0" + prevSeconds);
                }
            }
        } catch (Exception e) {ErrorLogging.instance.logException(e, false);}

        return time;
    }
    /**
     * Only the four plain rotation codes are mapped to angles. Flip or transpose codes, a missing
     * tag and read errors all give 0.
     */
    public static int getExifRotation(String path)
    {
        int angle = 0;
        try
        {
            ExifInterface exif = new ExifInterface(path);
            String orientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
            if(!TextUtils.isEmpty(orientation)) {
                int rotation = Integer.parseInt(orientation);
                if(rotation == ExifInterface.ORIENTATION_NORMAL)
                    angle = 0;
                else if(rotation == ExifInterface.ORIENTATION_ROTATE_90)
                    angle = 90;
                else if(rotation == ExifInterface.ORIENTATION_ROTATE_180)
                    angle = 180;
                else if(rotation == ExifInterface.ORIENTATION_ROTATE_270)
                    angle = 270;
            }
        }
        catch (Exception e) {angle = 0;}
        return angle;
    }
    /**
     * The result is 0 when the tag is absent or the file cannot be read. getImageHeight does the
     * same.
     */
    public static int getImageWidth(String path)
    {
        int width = 0;
        try
        {
            ExifInterface exif = new ExifInterface(path);
            width = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
        }
        catch (Exception e) {width = 0;}
        return width;
    }
    public static int getImageHeight(String path)
    {
        try
        {
            return new ExifInterface(path).getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);
        }
        catch (Exception e) {return 0;}
    }
    /**
     * The extension is parsed the way a URL would be. The result is null when MimeTypeMap knows no
     * type for it.
     */
    public static String getMimeType(String path)
    {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }
}
