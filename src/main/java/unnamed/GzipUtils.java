package unnamed;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Gzip compression of a log file for the report mail.
 */
public final class GzipUtils {
    private GzipUtils() {
    }

    /** Writes the file at inputPath gzip-compressed to outputPath. */
    public static void compress(String inputPath, String outputPath) throws IOException {
        try (InputStream in = new FileInputStream(inputPath);
             OutputStream out = new GZIPOutputStream(new FileOutputStream(outputPath))) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
