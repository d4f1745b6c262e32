/*
 * Each call submits one task that opens the connection, copies the body to the target file in 8 KB
 * chunks and posts every chunk's running byte count to the main thread. The task then posts the
 * result or the error to the main thread, unless its thread was interrupted. A failure after the
 * file was opened deletes the partial file.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Downloads a URL into a file over HttpURLConnection on a background thread (BrowseActivity's
 * image download). Progress and the result are reported on the main thread; cancelling the
 * returned Future stops the transfer and reports nothing more.
 */
public final class FileDownloader {
    /**
     * A cached pool gives each concurrent download its own thread and reuses idle ones.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public interface ProgressCallback {
        void onProgress(long downloaded, long total);
    }

    public interface FutureCallback<T> {
        /** On failure the result is null and e holds the cause; on success e is null. */
        void onCompleted(Exception e, T result);
    }

    private FileDownloader() {
    }

    public static Future<File> download(String url, File target, ProgressCallback progress, FutureCallback<File> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        return EXECUTOR.submit(() -> {
            Exception error = null;
            File result = null;
            boolean started = false;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    // This is -1 when the server sends no length, and that value reaches
                    // onProgress as the total.
                    long total = connection.getContentLength();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                        // Set only once the output file is open, so a failure before that leaves
                        // an existing file at target untouched.
                        started = true;
                        byte[] buffer = new byte[8192];
                        long downloaded = 0;
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            // Cancelling the Future with interruption is seen here between chunks;
                            // the exception takes the catch path, which deletes the partial file.
                            if (Thread.currentThread().isInterrupted()) {
                                throw new InterruptedIOException("Download cancelled");
                            }
                            out.write(buffer, 0, read);
                            downloaded += read;
                            final long done = downloaded;
                            // The running count is copied into a final local for the lambda; for
                            // example, after three full chunks it posts 24576.
                            main.post(() -> progress.onProgress(done, total));
                        }
                    }
                    result = target;
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                error = e;
                if (started) {
                    target.delete();
                }
            }
            // An interrupted task posts no completion, so a cancelled download ends silently.
            if (!Thread.currentThread().isInterrupted()) {
                final Exception e = error;
                final File file = result;
                main.post(() -> callback.onCompleted(e, file));
            }
            return result;
        });
    }
}
