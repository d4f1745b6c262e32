/*
 * Provides empty static counterparts of player listener callbacks. Each takes the listener as a
 * ly2.d first and the event's values after it. None has a body, so a call returns nothing, ignores
 * every argument and changes no state. That makes each one usable as a do-nothing default for its
 * callback.
 */
package unnamed;

import java.util.List;

public abstract class PlayerListeners {
    public static void onPlaybackStateChanged(ly2.d listener, int playbackState) {}
    public static void onLoadingChanged(ly2.d listener, boolean isLoading) {}
    public static void onIsLoadingChanged(ly2.d listener, boolean isLoading) {}
    public static void onEvents(ly2.d listener, ly2 player, ly2.c events) {}
    public static void onPlayerError(ly2.d listener, gy2 error) {}
    public static void onPlayerErrorChanged(ly2.d listener, gy2 error) {}
    /**
     * Receives the play-when-ready flag with a reason code, whereas onPlayerStateChanged below
     * pairs the same flag with a playback state.
     */
    public static void onPlayWhenReadyChanged(ly2.d listener, boolean playWhenReady,int reason) {}
    public static void onIsPlayingChanged(ly2.d listener, boolean isPlaying) {}
    public static void onPlayerStateChanged(ly2.d listener, boolean playWhenReady, int playbackState) {}
    public static void onMediaItemTransition(ly2.d listener, ef2 mediaItem, int reason) {}
    /**
     * Gets the new timeline along with an int saying why it changed.
     */
    public static void onTimelineChanged(ly2.d listener, y64 timeline, int timelineChangeReason) {}
    public static void onTrackSelectionParameters(ly2.d listener, v94 parameters) {}
    public static void onTracksChanged(ly2.d listener, da4 tracks) {}
    public static void onAudioAttributes(ly2.d listener, xh audioAttributes) {}
    public static void onPlaybackParametersChanged(ly2.d listener, jy2 playbackParameters) {}
    public static void onPlaybackSuppressionReasonChanged(ly2.d listener, int playbackSuppressionReason) {}
    public static void onRepeatModeChanged(ly2.d listener, int repeatMode) {}
    public static void onShuffleModeChanged(ly2.d listener, boolean shuffleModeEnabled) {}
    public static void onDiscontinuity(ly2.d listener, int reason) {}

    public static void onSkipSilenceChanged(ly2.d listener, boolean skipSilenceEnabled) {}

    /**
     * cues is a raw List, so its element type is not checked.
     */
    public static void onCues(ly2.d listener, List cues) {}
    public static void onCueGroup(ly2.d listener, dd0 cueGroup) {}

    public static void onMetadata(ly2.d listener, yk2 metadata) {}
    public static void onMediaMetadataChanged(ly2.d listener, sf2 mediaMetadata) {}
    public static void onVideoSizeChanged(ly2.d listener, qj4 videoSize) {}
    public static void onSurfaceSizeChanged(ly2.d listener, int width, int height) {}

    public static void onRenderedFirstFrame(ly2.d listener) {}

    public static void onAvailableCommands(ly2.d listener, ly2.b availableCommands) {}

    /**
     * Gets both the old and the new position as ly2.e values, plus an int reason.
     */
    public static void onPositionDiscontinuity(ly2.d listener, ly2.e oldPosition,
                                                  ly2.e newPosition, int reason) {}

    public static void onDeviceInfo(ly2.d listener, es0 deviceInfo) {}
    /**
     * Gets the volume level and the muted flag as separate arguments.
     */
    public static void onDeviceVolumeChanged(ly2.d listener, int volume, boolean muted) {}
}
