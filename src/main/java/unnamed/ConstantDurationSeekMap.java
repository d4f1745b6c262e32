/*
 * Seek map built from an audio frame header's bitrate and frame size. It reports an unknown
 * duration as -1. A requested value becomes a seek offset through the base class's
 * time-at-position computation.
 */
package unnamed;

public final class ConstantDurationSeekMap extends BaseSeekMap implements PositionSeeker {
    public ConstantDurationSeekMap(long j, long j2, AudioFrameUtil.Header header, boolean z) {
        super(j, j2, header.bitrate, header.frameSize, z);
    }

    @Override
    public final long getDurationUs() {
        return -1;
    }

    @Override
    public final long getSeekOffset(long j) {
        return getTimeAtPosition(j);
    }
}
