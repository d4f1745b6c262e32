/*
 * Contract for an extractor made per MediaItem3 by its nested Factory: opened on an rf0 input with
 * the stream's Uri, headers and end positions, then read into SampleBuffer objects, with seeking,
 * position, reset and release.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.util.Map;

public interface StreamExtractor {

    interface Factory {
        StreamExtractor create(MediaItem3 mediaItem);
    }

    void reset();

    void seek(long bufferIndex, long sampleIndex);

    long getPosition();

    void release();

    void open(rf0 input, Uri dataSpec, Map responseHeaders,
              long dataEndPosition, long streamEndPosition, s61 trackOutput) throws IOException;

    int readSample(SampleBuffer sampleBuffer) throws IOException;
}
