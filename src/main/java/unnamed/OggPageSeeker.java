/*
 * Drives seeking in an Ogg stream as a state machine. Each read call returns a byte position the
 * caller should move to, -1 when nothing is pending, or a negative value derived from a granule
 * once the target is reached. Without a known granule count, it first jumps near the end of the
 * stream, reads the last page's granule as the total, and returns to where it started. seek sets
 * up a bisection between startOffset and endOffset that interpolates by granule, then scans page
 * by page once the window is narrow. OggSeekMap turns times into estimated byte positions from the
 * same totals.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.math.BigInteger;

/** Seeks a media stream to extract specific frames from an Ogg bitstream. */
public final class OggPageSeeker implements StreamSeeker {

    /**
     * A page whose granule is at most this many samples before the target counts as a match.
     */
    private static final int MATCH_RANGE = 72000; // In samples.
    /**
     * Once the search window is narrower than this, bisection stops and a forward page scan takes
     * over.
     */
    private static final int MATCH_BYTE_RANGE = 100000; // In bytes.

    private static final int STATE_IDLE = 0;
    private static final int STATE_READ_LAST_PAGE = 1;
    private static final int STATE_SEEK = 2;
    private static final int STATE_SEEK_TO_END = 3;
    private static final int STATE_SKIP = 4;

    public final GranuleConverter dataSource;

    public final long startOffset;
    public final long endOffset;
    public final PageHeader pageHeader;

    public int state;
    public long startPosition;
    public long targetGranule;
    public long totalGranules;

    public long lowGranule;
    public long lowPosition;
    public long highGranule;
    public long highPosition;

    public OggPageSeeker(
            GranuleConverter dataSource, long startOffset, long endOffset, long totalStreamLength, long totalGranules, boolean isReversible) {
        Checks.checkArgument(startOffset >= 0 && endOffset > startOffset);
        this.dataSource = dataSource;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        // When the stream length equals the byte range, or the stream is reversible, the given
        // granule count is used directly; otherwise the seeker starts idle and read measures the
        // count from the last page.
        if (totalStreamLength != (endOffset - startOffset) && !isReversible) {
            this.state = STATE_IDLE;
        } else {
            this.totalGranules = totalGranules;
            state = STATE_SKIP;
        }
        this.pageHeader = new PageHeader();
    }


    @Override
    public void seek(long timeUs) {
        // The argument is used as a granule and clamped to [0, totalGranules - 1]; the window is
        // reset to the full byte range and granules 0 to totalGranules.
        targetGranule = MediaUtil.constrainValue(timeUs, 0, totalGranules - 1);
        state = STATE_SEEK;
        lowPosition = startOffset;
        highPosition = endOffset;
        lowGranule = 0;
        highGranule = totalGranules;
    }


    @Override
    public long read(SeekableInput input) throws IOException {
        switch (state) {
            case STATE_IDLE:
                startPosition = input.getPosition();
                state = STATE_READ_LAST_PAGE;
                // Look for the last page only near the end of the stream.
                long lastPageSearchPosition = endOffset - 65307;
                if (lastPageSearchPosition > startPosition) {
                    return lastPageSearchPosition;
                }
                // fall through
            case STATE_READ_LAST_PAGE:
                totalGranules = readLastPageGranule(input);
                state = STATE_SKIP;
                // Going back to the saved start lets normal reading resume where it left off after
                // the scan.
                return startPosition;
            case STATE_SEEK:
                long position = binarySearchPosition(input);
                if (position != -1) {
                    return position;
                }
                state = STATE_SEEK_TO_END;
                // fall through
            case STATE_SEEK_TO_END:
                seekToTarget(input);
                state = STATE_SKIP;
                // Encodes the granule of the last page before the target as a negative value
                // offset by 2, so even granule 0 gives -2 and never collides with -1.
                return -(lowGranule + 2);
            case STATE_SKIP:
                return -1;
            default:
                throw new IllegalStateException();
        }
    }


    @Override
    public OggSeekMap getSeekMap() {
        // Without a known granule count, no seek map is offered.
        return (totalGranules != 0) ? new OggSeekMap() : null;
    }

    /** @return The position to seek the input to before continuing the search. Or -1 if finished. */
    public final long binarySearchPosition(SeekableInput input) throws IOException {
        if (lowPosition == highPosition) {
            return -1;
        }

        long startPosition = input.getPosition();
        // When no page starts before highPosition, the search retries from lowPosition; if it
        // already began there, the window holds no page at all.
        if (!pageHeader.skipToPageWithin(input, highPosition)) {
            if (lowPosition == startPosition) {
                throw new IOException("No ogg page can be found.");
            }
            return lowPosition;
        }

        pageHeader.populate(input, false);
        // After the peek reset, input.getPosition() still points at this page's start, and the
        // lowPosition update below adds pageSize to it.
        input.resetPeekPosition();

        long granuleDistance = targetGranule - pageHeader.granulePosition;
        int pageSize = pageHeader.headerSize + pageHeader.bodySize;
        if (0 <= granuleDistance && granuleDistance < MATCH_RANGE) {
            // Found the target.
            return -1;
        } else if (granuleDistance < 0) {
            // The page lies past the target, so the upper bound moves to this page's start.
            highPosition = startPosition;
            highGranule = pageHeader.granulePosition;
        } else {
            // The page lies at least MATCH_RANGE before the target, so the lower bound moves past
            // the end of this page.
            lowPosition = input.getPosition() + pageSize;
            lowGranule = pageHeader.granulePosition;
        }
        if (highPosition - lowPosition < MATCH_BYTE_RANGE) {
            // Collapsing the window makes the next call return -1, after which seekToTarget scans
            // forward from lowPosition.
            highPosition = lowPosition;
            return lowPosition;
        } else {
            long offset = pageSize * (granuleDistance <= 0 ? 2L : 1L);
            // Linear interpolation, backing off two page sizes after an overshoot. For example, at
            // position 500000 with pageSize 4000, a distance of 100000 granules and a window of
            // 4000000 bytes over 1000000 granules, the guess is 500000 - 4000 + 400000 = 896000,
            // then clamped into the window.
            long nextPosition = input.getPosition() - offset +
                    granuleDistance * (highPosition - lowPosition) / (highGranule - lowGranule);
            return MediaUtil.constrainValue(nextPosition, lowPosition, highPosition - 1);
        }
    }

    /**
     * Reads the value of the absolute granule position field in the last Ogg page in the stream.
     *
     * @param input The input to read from.
     * @return The granule position of the final page in the stream.
     * @throws IOException If peeking from the input fails.
     */
    public long readLastPageGranule(SeekableInput input) throws IOException {
        // Reads pages until one carries the end-of-stream flag 0x04, no further page is found,
        // endOffset is passed, or a header read or skip fails; the last granule read successfully
        // is returned. A missing first page throws EOFException.
        pageHeader.reset();
        if (!pageHeader.skipToNextPage(input)) {
            throw new EOFException();
        }
        pageHeader.populate(input, false);
        input.skipFully(pageHeader.headerSize + pageHeader.bodySize);
        long granulePosition = pageHeader.granulePosition;
        while ((pageHeader.type & 0x04) != 0x04
                && pageHeader.skipToNextPage(input)
                && input.getPosition() < endOffset
                && pageHeader.populate(input, true)
                && InputUtils.skipFullyQuietly(input, pageHeader.headerSize + pageHeader.bodySize)) {
            granulePosition = pageHeader.granulePosition;
        }
        return granulePosition;
    }

    public final void seekToTarget(SeekableInput input) throws IOException {
        while (true) {
            // Consumes whole pages whose granule is at most the target, recording each page's end
            // and granule. The first page past the target is left unconsumed, so reading starts
            // there.
            pageHeader.skipToNextPage(input);
            pageHeader.populate(input, false);
            if (pageHeader.granulePosition > targetGranule) {
                // We've seeked past the target.
                input.resetPeekPosition();
                return;
            }
            input.skipFully(pageHeader.headerSize + pageHeader.bodySize);
            lowPosition = input.getPosition();
            lowGranule = pageHeader.granulePosition;
        }
    }

    public final class OggSeekMap implements SeekPointMap {

        @Override
        public boolean isSeekable() {
            return true;
        }

        @Override
        public SeekPointMap.SeekResult getSeekPoints(long timeUs) {
            // Estimates the position in proportion to the granule, using BigInteger so that
            // granule times byte span cannot overflow. For example, granule 500 of 1000 over bytes
            // 0 to 2000000 gives 1000000; subtracting 30000 to start a little early gives 970000,
            // which is then clamped into the range.
            long targetGranule = dataSource.timeToGranule(timeUs);
            long nextSearchPosition =
                    startOffset
                            + BigInteger.valueOf(targetGranule)
                            .multiply(BigInteger.valueOf(endOffset - startOffset))
                            .divide(BigInteger.valueOf(totalGranules))
                            .longValue();
            nextSearchPosition -= 30_000;
            nextSearchPosition =
                    MediaUtil.constrainValue(nextSearchPosition, startOffset, endOffset - 1);
            return new SeekPointMap.SeekResult(new SeekTarget(timeUs, nextSearchPosition));
        }

        @Override
        public long getDurationUs() {
            return dataSource.granuleToTime(totalGranules);
        }
    }
}
