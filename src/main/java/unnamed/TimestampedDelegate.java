/*
 * Wraps a track source and records a start time. flush and createTrack go straight through.
 * setListener wraps the given listener in a TimestampedListener tied to this wrapper before
 * handing it to the delegate.
 */
package unnamed;

public final class TimestampedDelegate implements TrackSource {
    public final TrackSource delegate;
    public final long startTime;

    public TimestampedDelegate(long startTimeUs, TrackSource trackSource) {
        this.startTime = startTimeUs;
        this.delegate = trackSource;
    }

    public static long getStartTime(TimestampedDelegate timestampAdjuster) {
        return timestampAdjuster.startTime;
    }

    @Override
    public final void flush() {
        this.delegate.flush();
    }

    @Override
    public final Track createTrack(int i, int i1) {
        return this.delegate.createTrack(i, i1);
    }

    @Override
    public final void setListener(Listener timestampAdjusterExtractorOutput) {
        // The same listener fills both listener arguments of TimestampedListener.
        TimestampedListener timestampAdjusterTrackOutput = new TimestampedListener(this, timestampAdjusterExtractorOutput, timestampAdjusterExtractorOutput);
        this.delegate.setListener(timestampAdjusterTrackOutput);
    }
}
