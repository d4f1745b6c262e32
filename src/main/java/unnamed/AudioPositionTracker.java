package unnamed;

import android.media.AudioTrack;
import android.os.SystemClock;

import java.lang.reflect.Method;

/**
 * Tracks the playback position of an {@link AudioTrack}.
 */
public final class AudioPositionTracker {

  /**
   * Listener for position tracker events.
   */
  public interface PositionTrackerListener {

    /**
     * Called when the position of the audio timestamp is too far from the playback head position.
     *
     * @param audioTimestampPositionFrames The audio timestamp position, in frames.
     * @param audioTimestampSystemTimeUs The system time associated with the audio timestamp, in
     *     microseconds.
     * @param systemTimeUs The current system time, in microseconds.
     * @param playbackPositionUs The playback head position, in microseconds.
     */
    void onPositionDrift(
        long audioTimestampPositionFrames, long audioTimestampSystemTimeUs, long systemTimeUs, long playbackPositionUs);

    /**
     * Called when the system time of the audio timestamp is too far from the current system time.
     *
     * @param audioTimestampPositionFrames The audio timestamp position, in frames.
     * @param audioTimestampSystemTimeUs The system time associated with the audio timestamp, in
     *     microseconds.
     * @param systemTimeUs The current system time, in microseconds.
     * @param playbackPositionUs The playback head position, in microseconds.
     */
    void onSystemTimeDrift(
        long audioTimestampPositionFrames, long audioTimestampSystemTimeUs,
        long systemTimeUs, long playbackPositionUs);

    /**
     * Called when the {@link AudioTrack} has run out of data.
     *
     * @param bufferSize The {@link AudioTrack}'s buffer size in bytes.
     * @param bufferSizeMs The buffer duration, in milliseconds.
     */
    void onUnderrun(int bufferSize, long bufferSizeMs);

    /**
     * Receives a wall-clock time in milliseconds, not a frame count. It fires once per reset, when
     * the computed position first moves forward.
     */
    void onLatencyCorrected(long microseconds);

    void onPositionInitialized(long expectedPosition);

  }

  /**
   * Maximum plausible latency reported by the track.
   */
  private static final long MAX_LATENCY_US = 5_000_000L;
  /**
   * One 5 s bound serves two checks in maybeResyncTimestamp: timestamp time against the system
   * clock, and timestamp position against the playback head.
   */
  private static final long MAX_POSITION_DRIFT_THRESHOLD_US = 5_000_000L;
  /**
   * Minimum interval between latency queries.
   */
  private static final long MAX_LATENCY_UPDATE_US = 500_000L;
  /**
   * Minimum interval between reads of the playback head position.
   */
  private static final int PLAYHEAD_POLL_INTERVAL_MS = 5;
  /**
   * After the position source switches, the reported position blends from the old projection to
   * the new value over this 1 s.
   */
  private static final long TRANSITION_DURATION_US = 1_000_000L;
  /**
   * Minimum interval between latency samples.
   */
  private static final long MIN_LATENCY_SAMPLE_INTERVAL_US = 30_000L;
  /**
   * Marker for an unset time value.
   */
  private static final long TIME_UNSET = -9223372036854775807L;

  /**
   * {@link AudioTrack#getPlaybackHeadPosition()} returns a value intended to be
   * unsigned 32 bits. Thus, it must be interpreted with bitwise-and operation.
   */
  private static final long UNSIGNED_INT_MASK = 0xFFFFFFFFL;


  public final PositionTrackerListener listener;
  /**
   * Used to calculate the smoothed offset between the system clock and the audio output position.
   */
  public final long[] latencySamples;

  /**
   * Stays null when the SDK is below 18, when getLatency is not found, or after an invoke throws.
   * latencyUs then stays 0.
   */
  public Method latencyMethod;
  /**
   * These fields form a ring of ten samples. The count never exceeds 10, and the index is the next
   * slot to overwrite.
   */
  public int latencySampleCount;
  public int latencySampleIndex;
  public long lastLatencySampleUs;
  public long previousSystemTimeUs;
  public long previousOffsetUs;
  public long smoothedOffsetUs;
  /**
   * Cleared by resetPositionState, so onPositionInitialized can fire again after a reset, pause or
   * speed change.
   */
  public boolean timestampInitialized;
  public boolean passthrough;
  public boolean isPcm;
  public int sampleRate;
  public int frameSize;
  public long bufferDurationUs;
  public long lastPositionCheckMs;
  public boolean rebuffering;
  public float playbackSpeed;
  public long lastLatencyCheckMs;
  public long latencyUs;
  public long lastSystemTimeUs;
  public long lastPositionUs;
  /**
   * Holds the last masked 32-bit head value, plus the passthrough offset. Each decrease bumps
   * playbackHeadWrapCount.
   */
  public long rawPlaybackHeadPosition;
  public long playbackHeadWrapCount;
  public long playbackHeadOffset;
  public int bufferSize;
  /**
   * Microseconds of elapsedRealtime. It is TIME_UNSET unless pauseAt ran after the last configure.
   */
  public long pauseTimestampUs;
  public long rebufferStartMs;
  public long targetPosition;
  public long positionAtPause;
  public boolean lastPlayingFlag;

  public AudioTrack audioTrack;
  public TimestampPoller timestampPoller;

  /**
   * Creates a new audio track position tracker.
   *
   * @param listener A listener for position tracking events.
   */
  public AudioPositionTracker(PositionTrackerListener listener) {
    this.listener = Checks.checkNotNull(listener);
    if (MediaUtil.SDK_INT >= 18) {
      try {
        // Looked up by reflection. If it is absent, latency correction is disabled.
        latencyMethod = AudioTrack.class.getMethod("getLatency", (Class<?>[]) null);
      } catch (NoSuchMethodException e) {
        // There's no guarantee this method exists. Do nothing.
      }
    }
    latencySamples = new long[10];
  }

  /**
   * Only below API 23, and only for encodings 5 and 6.
   */
  public static boolean isPassthroughEncoding(int encoding) {
    return MediaUtil.SDK_INT < 23
        && (encoding == 5 || encoding == 6);
  }

  /**
   * A passthrough track paused with its head still at zero. hasPlayedPast treats this as played
   * past.
   */
  public final boolean isPausedAtStart() {
    return passthrough && Checks.checkNotNull(audioTrack).getPlayState()
        == AudioTrack.PLAYSTATE_PAUSED
        && getPlaybackHeadPosition() == 0;
  }

  public int getAvailableBufferSize(long writtenFrames) {
    /* Offset is in bytes. */
    int offset = (int) (writtenFrames - (getPlaybackHeadPosition() * frameSize));
    return bufferSize - offset;
  }

  /**
   * The source is chosen in this order: an advancing audio timestamp, then the raw playhead if
   * there are no latency samples, then the smoothed clock offset.
   */
  public long getCurrentPositionUs(boolean sourceEnded) {
    if (Checks.checkNotNull(audioTrack).getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
      updateLatencySamples();
    }
    long systemTimeUs = System.nanoTime() / 1000;
    TimestampPoller timestamp = Checks.checkNotNull(timestampPoller);
    boolean hasAdvancingTimestamp = timestamp.hasAdvancingTimestamp();
    // framesToDurationUs(48000, 48000) is one second. The time elapsed since the timestamp is then
    // added, scaled by speed.
    long positionUs = hasAdvancingTimestamp
        ? MediaUtil.framesToDurationUs(
                timestamp.getTimestampPositionFrames(), sampleRate)
            + MediaUtil.scaleByPlaybackSpeed(systemTimeUs
                - timestamp.getTimestampSystemTimeUs(), playbackSpeed)
        : latencySampleCount == 0 ? getPlaybackPositionUs()
            : MediaUtil.scaleByPlaybackSpeed(systemTimeUs
                + smoothedOffsetUs, playbackSpeed);
    // Output latency is subtracted only on the non-timestamp paths and only while the source has
    // not ended. The result is clamped at 0.
    if (!hasAdvancingTimestamp && !sourceEnded) {
      positionUs = Math.max(0, positionUs - latencyUs);
    }

    // Records where the old source last stood, so the switch is blended instead of jumping.
    if (lastPlayingFlag != hasAdvancingTimestamp) {
      // The position source switched since the last call.
      previousSystemTimeUs = lastSystemTimeUs;
      previousOffsetUs = lastPositionUs;
    }
    long timeElapsedSinceThenUs = systemTimeUs - previousSystemTimeUs;
    if (timeElapsedSinceThenUs < TRANSITION_DURATION_US) {
      long previousPositionProjectionUs =
          previousOffsetUs + MediaUtil.scaleByPlaybackSpeed(timeElapsedSinceThenUs, playbackSpeed);
      // A linear interpolation between the previous offset projection and new calculated position.
      long w = timeElapsedSinceThenUs * 1_000 / TRANSITION_DURATION_US;
      // w runs from 0 to 999. For example, 250 ms after a switch w is 250, giving 25% new position
      // and 75% old projection. Division is integer.
      positionUs = (positionUs * w + previousPositionProjectionUs * (1000 - w)) / 1000;
    }
    if (!timestampInitialized && positionUs > lastPositionUs) {
      timestampInitialized = true;
      long mediaDurationSinceLastPositionUs = MediaUtil.removeSpeed(
          positionUs - lastPositionUs, playbackSpeed);
      // The wall-clock time at which lastPositionUs was playing, estimated by removing the
      // speed-adjusted media time since then.
      long lastSystemTimeMs = System.currentTimeMillis()
          - MediaUtil.usToMs(mediaDurationSinceLastPositionUs);
      listener.onPositionInitialized(lastSystemTimeMs);
    }

    lastSystemTimeUs = systemTimeUs;
    lastPositionUs = positionUs;
    lastPlayingFlag = hasAdvancingTimestamp;
    return positionUs;
  }

  public final long getPlaybackHeadPosition() {
    long currentTimeMs = SystemClock.elapsedRealtime();
    // While pauseAt is in effect the track is not queried. The head is extrapolated from the pause
    // point and capped at targetPosition.
    if (pauseTimestampUs != TIME_UNSET) {
      // Extrapolate the head position from the pause time, capped at the target position.
      long frameDifference = MediaUtil.durationUsToFrames(MediaUtil
              .scaleByPlaybackSpeed((currentTimeMs * 1000)
                      - pauseTimestampUs, playbackSpeed),
          sampleRate);
      return Math.min(targetPosition, positionAtPause + frameDifference);
    }
    // The track is polled at most every 5 ms. In between, the cached value is returned.
    if (currentTimeMs - lastPositionCheckMs >= PLAYHEAD_POLL_INTERVAL_MS) {
      updatePlaybackHead(currentTimeMs);
      lastPositionCheckMs = currentTimeMs;
    }
    // Widens to 64 bits. For example, raw 10 with one wrap gives 4,294,967,306.
    return rawPlaybackHeadPosition + (playbackHeadWrapCount << 32);
  }

  public final long getPlaybackPositionUs() {
    return MediaUtil.framesToDurationUs(getPlaybackHeadPosition(), sampleRate);
  }

  public void pauseAt(long targetOffsetUs) {
    positionAtPause = getPlaybackHeadPosition();
    pauseTimestampUs = (SystemClock.elapsedRealtime() * 1000);
    targetPosition = targetOffsetUs;
  }

  public boolean hasPlayedPast(long writePosition) {
    return writePosition > MediaUtil.durationUsToFrames(getCurrentPositionUs(false), sampleRate)
        || isPausedAtStart();
  }

  public boolean isPlaying() {
    return Checks.checkNotNull(audioTrack).getPlayState() == AudioTrack.PLAYSTATE_PLAYING;
  }

  /**
   * A passthrough track that is paused clears rebuffering. A passthrough track stopped at zero
   * leaves it unchanged. onUnderrun fires when the previous flag was true, the new one is false,
   * and the track is not stopped.
   */
  public boolean updateRebufferState(long writePosition) {
    int playstate = Checks.checkNotNull(audioTrack).getPlayState();
    if (passthrough) {
      if (playstate == AudioTrack.PLAYSTATE_PAUSED) {
        rebuffering = false;
        return false;
      } else if (playstate == AudioTrack.PLAYSTATE_STOPPED
          && getPlaybackHeadPosition() == 0) {
        return false;
      }
    }

    boolean rebuffering = this.rebuffering;
    this.rebuffering = hasPlayedPast(writePosition);
    if (rebuffering && !this.rebuffering && playstate != AudioTrack.PLAYSTATE_STOPPED) {
      listener.onUnderrun(bufferSize, MediaUtil.usToMs(bufferDurationUs));
      return true;
    }
    return true;
  }

  /**
   * Returns whether the playback head has stayed at zero while playing for at least 200 ms.
   */
  public boolean isRebufferTimeoutExceeded(long bufferSize) {
    // rebufferStartMs is only set by updatePlaybackHead on API 29 and below.
    return rebufferStartMs != TIME_UNSET
        && bufferSize > 0
        && SystemClock.elapsedRealtime() - rebufferStartMs >= 200;
  }

  /**
   * Checks the polled audio timestamp against the system time and the playback head position.
   *
   * @param systemTimeUs The current system time in microseconds.
   */
  public final void maybeResyncTimestamp(long systemTimeUs) {
    // System-time drift is checked before position drift. Either one resets the poller; otherwise
    // the timestamp is confirmed.
    if (!Checks.checkNotNull(timestampPoller)
        .shouldPollTimestamp(systemTimeUs)) {
      return;
    }
    long audioTimestampSystemTimeUs = Checks.checkNotNull(
            timestampPoller)
        .getTimestampSystemTimeUs();
    long audioTimestampPositionFrames = Checks.checkNotNull(
            timestampPoller)
        .getTimestampPositionFrames();
    long mediaPositionUs = getPlaybackPositionUs();
    if (Math.abs(audioTimestampSystemTimeUs - systemTimeUs)
        > MAX_POSITION_DRIFT_THRESHOLD_US) {
      listener.onSystemTimeDrift(
          audioTimestampPositionFrames, audioTimestampSystemTimeUs,
          systemTimeUs, mediaPositionUs);
      Checks.checkNotNull(timestampPoller).reset();
    } else if (Math.abs(MediaUtil
        .framesToDurationUs(audioTimestampPositionFrames, sampleRate)
        - mediaPositionUs) > MAX_POSITION_DRIFT_THRESHOLD_US) {
      listener.onPositionDrift(
          audioTimestampPositionFrames, audioTimestampSystemTimeUs,
          systemTimeUs, mediaPositionUs);
      Checks.checkNotNull(timestampPoller).reset();
    } else {
        Checks.checkNotNull(timestampPoller).confirm();
    }
  }

  public final void updateLatencySamples() {
    long nowUs = System.nanoTime() / 1000;
    // Samples are taken at most every 30 ms. A zero position is skipped, so a head that has not
    // started does not skew the average.
    if ((nowUs - lastLatencySampleUs) >= MIN_LATENCY_SAMPLE_INTERVAL_US) {
      long playbackPositionUs = getPlaybackPositionUs();
      if (playbackPositionUs == 0) return;
      /* Offset between the speed-adjusted playback position and the system clock. */
      long delta = MediaUtil.removeSpeed(playbackPositionUs, playbackSpeed) - nowUs;
      latencySamples[latencySampleIndex] = delta;
      latencySampleIndex = (latencySampleIndex + 1) % latencySamples.length;
      if (latencySampleCount < 10) latencySampleCount++;
      lastLatencySampleUs = nowUs;
      smoothedOffsetUs = 0;
      for (int i = 0; i < latencySampleCount ; i++) {
        // Each sample is divided before summing, with truncation. For example, samples 5 and 6
        // with a count of 2 give 2 + 3 = 5.
        smoothedOffsetUs += (latencySamples[i] / latencySampleCount);
      }
    }
    // Passthrough tracks skip both timestamp resync and latency queries.
    if (passthrough) return;
    maybeResyncTimestamp(nowUs);
    maybeUpdateLatency(nowUs);
  }

  public final void maybeUpdateLatency(long nowUs) {
    // lastLatencyCheckMs is assigned from nowUs, so 500,000 here means 0.5 s.
    if (isPcm && latencyMethod != null && (nowUs - lastLatencyCheckMs) >= MAX_LATENCY_UPDATE_US) {
      try {
        // getLatency returns milliseconds, so it is converted to microseconds and the buffer
        // duration is removed. For example, 100 ms with a 40 ms buffer gives 60,000 us.
        latencyUs = MediaUtil.requireNonNull((Integer) latencyMethod
            .invoke(Checks.checkNotNull(audioTrack)))
            * 1000L - bufferDurationUs;
        latencyUs = Math.max(latencyUs, 0);
        // Sanity check that latency isn't too large.
        if (latencyUs > MAX_LATENCY_US) {
          listener.onLatencyCorrected(latencyUs);
          latencyUs = 0;
        }
      } catch (Exception e) {
        // The method existed, but doesn't work. Don't try again.
        latencyMethod = null;
      }
      // The check time advances even when the invoke failed.
      lastLatencyCheckMs = nowUs;
    }
  }

  /**
   * Returns true only when no pauseAt is in effect, which is the only case where the timestamp
   * poller is stopped.
   */
  public boolean handlePause() {
    resetPositionState();
    if (pauseTimestampUs == TIME_UNSET) {
      Checks.checkNotNull(timestampPoller).stop();
      return true;
    }
    return false;
  }

  public void release() {
    resetPositionState();
    audioTrack = null;
    timestampPoller = null;
  }

  /**
   * The playhead, wrap count and latency values are left intact. Only the smoothing and transition
   * state is cleared.
   */
  public final void resetPositionState() {
    smoothedOffsetUs = 0;
    latencySampleCount = 0;
    latencySampleIndex = 0;
    lastLatencySampleUs = 0;
    lastSystemTimeUs = 0;
    previousSystemTimeUs = 0;
    timestampInitialized = false;
  }

  /**
   * Must run before any position query, since those methods require audioTrack and
   * timestampPoller. Speed resets to 1 and bufferDurationUs is TIME_UNSET for non-PCM.
   */
  public void configure(AudioTrack audioTrack,
      boolean canPassthrough, int encoding, int frameSize, int bufferSize) {
    this.audioTrack = audioTrack;
    this.frameSize = frameSize;
    this.bufferSize = bufferSize;
    timestampPoller = new TimestampPoller(audioTrack);
    sampleRate = audioTrack.getSampleRate();
    passthrough = canPassthrough && isPassthroughEncoding(encoding);
    isPcm = MediaUtil.isPcmEncoding(encoding);
    bufferDurationUs = isPcm ? MediaUtil
        .framesToDurationUs(bufferSize / frameSize, sampleRate) : TIME_UNSET;
    rawPlaybackHeadPosition = 0;
    playbackHeadWrapCount = 0;
    playbackHeadOffset = 0;
    rebuffering = false;
    pauseTimestampUs = TIME_UNSET;
    rebufferStartMs = TIME_UNSET;
    lastLatencyCheckMs = 0;
    latencyUs = 0;
    playbackSpeed = 1f;
  }

  /**
   * Sets the {@link AudioTrack} playback speed.
   *
   * @param speed The playback speed.
   */
  public void setPlaybackSpeed(float speed) {
    this.playbackSpeed = speed;
    if (timestampPoller != null) Checks.checkNotNull(timestampPoller).stop();
    // Samples were stored speed-adjusted, so the old ones no longer apply.
    resetPositionState();
  }

  public void resetTimestampPoller() {
    Checks.checkNotNull(timestampPoller).stop();
  }

  public final void updatePlaybackHead(long currentTimeMs) {
    int playState = Checks.checkNotNull(audioTrack).getPlayState();
    if (playState == AudioTrack.PLAYSTATE_STOPPED) {
      // The audio track hasn't been started.
      return;
    }
    long rawPlaybackHeadPosition = Checks.checkNotNull(audioTrack)
        .getPlaybackHeadPosition() & UNSIGNED_INT_MASK;
    if (passthrough) {
      if (playState == AudioTrack.PLAYSTATE_PAUSED
          && rawPlaybackHeadPosition == 0) {
        // A paused passthrough track reporting zero keeps counting from the last stored value.
        playbackHeadOffset = this.rawPlaybackHeadPosition;
      }
      rawPlaybackHeadPosition += playbackHeadOffset;
    }
    // On API 29 and below, a drop to zero while playing is treated as a stall, not a wrap. The
    // stored value is kept, and the stall start time is recorded only once.
    if (MediaUtil.SDK_INT <= 29) {
      if (rawPlaybackHeadPosition == 0
          && this.rawPlaybackHeadPosition > 0
          && playState == AudioTrack.PLAYSTATE_PLAYING) {
        // The head position dropped to zero while playing; remember when that started.
        if (rebufferStartMs == TIME_UNSET) {
          rebufferStartMs = currentTimeMs;
        }
        return;
      } else {
        rebufferStartMs = TIME_UNSET;
      }
    }
    // Any decrease is counted as one 32-bit wrap.
    if (this.rawPlaybackHeadPosition > rawPlaybackHeadPosition) {
      playbackHeadWrapCount++;
    }
    this.rawPlaybackHeadPosition = rawPlaybackHeadPosition;
  }
}
