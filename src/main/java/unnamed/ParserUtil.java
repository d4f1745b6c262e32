/*
 * Static helpers that read stream metadata through MetadataPeeker and decode a seek-table block
 * into parallel arrays of sample numbers and offsets.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

public abstract class ParserUtil {

    public static mq6 parseMetadata(Input input, boolean unfiltered) throws IOException {
        FrameFilter filter = null;
        if (!unfiltered) {
            filter = MetadataFilters.BASIC;
        }
        mq6 metadataDecorder = new MetadataPeeker().peek(input, filter);
        // Null and empty results are both returned as null.
        if (metadataDecorder != null && metadataDecorder.size() != 0) {
            return metadataDecorder;
        }
        return null;
    }


    public static i25 parseSeekTable(ByteReader byteReader) {
        byteReader.skip(1);
        int length = byteReader.readUInt24();
        long position = byteReader.position();
        long blockLength = length;
        // each seek point occupies 18 bytes
        long pointSize = 18;
        // The point count is the block length divided by 18, dropping any remainder; e.g. 54 bytes
        // give 3 points.
        long[] sampleNumbers = new long[(int) (blockLength / pointSize)];
        long[] offsets = new long[sampleNumbers.length];
        for (int i = 0; i < sampleNumbers.length; i++) {
            long sampleNumber = byteReader.readLong();
            // A sample number of -1 ends the table early and trims both arrays to the points read
            // so far.
            if (sampleNumber == -1) {
                sampleNumbers = Arrays.copyOf(sampleNumbers, i);
                offsets = Arrays.copyOf(offsets, i);
                break;
            }
            sampleNumbers[i] = sampleNumber;
            offsets[i] = byteReader.readLong();
            byteReader.skip(2);
        }
        // Skips the rest of the block, including points left unread after a -1, so the reader ends
        // exactly at the block end.
        byteReader.skip((int) ((position + blockLength) - byteReader.position()));
        return new i25(sampleNumbers, offsets);
    }
}
