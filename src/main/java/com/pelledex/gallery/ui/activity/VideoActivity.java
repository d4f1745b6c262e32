/*
 * Full-screen video player that builds a playlist of URIs, either from the launching intent or
 * from the application's media list, and plays one entry at a time with ExoPlayer. The player and
 * its view are built in onResume and torn down in onPause, with the playback position carried
 * across in between. Switching tracks repeats one sequence: release, prepare, attach a new player
 * view, restart the progress ticker, then refresh the prev/next buttons. Touches on the screen
 * frame go to a gesture handler: a horizontal drag previews a seek that is only applied when the
 * finger lifts, and a vertical drag changes volume on the right half of the screen or brightness
 * on the left. A ticker callback refreshes the time labels and bars and hides the controls once
 * five seconds pass without a touch.
 */
package com.pelledex.gallery.ui.activity;

import android.animation.Animator;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.pelledex.gallery.Application;
import com.pelledex.gallery.R;
import com.pelledex.gallery.lib.helper.ActivityUtils;
import com.pelledex.gallery.lib.helper.listener.ClickAction;
import com.pelledex.gallery.lib.helper.text.span.SpanBuilder;
import com.pelledex.gallery.model.MediaItem;
import com.pelledex.gallery.util.Analytics;
import com.pelledex.gallery.util.AnimatorEndAdapter;
import com.pelledex.gallery.util.UriNameResolver;
import com.pelledex.gallery.view.AnimatedProgressBar.AnimateHorizontalProgressBar;
import com.pelledex.gallery.view.videoplayer.a.CustomExoPlayerView;
import com.pelledex.gallery.view.videoplayer.v.MovieWrapperView;
import com.pelledex.gallery.view.videoplayer.v.ProgressTicker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the click listener for the play button and as the ExoPlayer event listener;
 * preparePlayer registers it on each new player instance.
 */
public class VideoActivity extends Activity implements View.OnClickListener, ExoPlayer.EventListener {
    MovieWrapperView movieWrapper;
    TextView totalTimeText;
    AnimateHorizontalProgressBar animatedProgress;
    TextView currentTimeText;
    AppCompatSeekBar progressSeekBar;
    Toolbar toolbar3;
    AppCompatImageView playButton;
    AppCompatImageView prevButton;
    AppCompatImageView nextButton;
    AppCompatImageView resizeButton;
    AppCompatImageView lockIcon;
    FrameLayout screenFrame;
    RelativeLayout rotateLayout;
    RelativeLayout lockLayout;
    LinearLayout playControllerLayout;
    ProgressBar loadingBar;


    /**
     * Tracks the requested play state: preparePlayer sets it to true and togglePlayPause flips it,
     * and it is passed straight to setPlayWhenReady.
     */
    Boolean isPlaying = false;
    /**
     * Starts true to match the landscape orientation requested in onCreate; the rotate button
     * flips it.
     */
    Boolean isLandscape = true;
    /**
     * While true, togglePlayPause does nothing and showControls brings back only the lock button.
     */
    Boolean isLocked = false;
    AudioManager audioService = null;
    AudioManager audioManager;
    /**
     * Index into the resize cycle used by the resize button; each click moves it along 3 -> 1 -> 2
     * -> 0 -> 3.
     */
    int resizeMode = 3;
    View controlsContent;
    /**
     * Index into videoUris of the entry that preparePlayer plays; playNext and playPrevious move
     * it by one.
     */
    int currentIndex = 0;
    List<Uri> videoUris = new ArrayList<>();
    private CustomExoPlayerView playerView;
    private ProgressTicker progressTicker;
    private SimpleExoPlayer player;
    /**
     * Playback position in milliseconds, saved in onPause and sought to in onResume when greater
     * than zero.
     */
    private long resumePosition = 0;
    /**
     * Holds the menu item id of the selected repeat option, which onPlayerStateChanged compares
     * against when a track ends.
     */
    int repeatMode = R.id.action_repeat_none;
    /**
     * Read once in onCreate; onScroll uses half of it to decide whether a vertical drag sets
     * volume or brightness.
     */
    private int screenWidth;
    private int maxVolume;
    private TextView overlayText;
    private TextView seekTimeText;
    /**
     * Whether the full control set is showing. It is cleared by hideControls and set only in the
     * unlocked branch of showControls.
     */
    private boolean controlsVisible = true;
    /**
     * Time of the last touch-down on the screen frame; the ticker hides the controls once more
     * than 5000 ms have passed since it.
     */
    long lastTouchTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        // Hides the status bar and keeps the screen on for the whole time the activity is in
        // front.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Upper bound for adjustVolume, which scales drag fractions by it and clamps against it.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        lastTouchTime = System.currentTimeMillis();

        // bindViews must run first because loadVideoList calls updateNavButtons and the listeners
        // are attached to views found here.
        bindViews();
        loadVideoList();
        setupToolbar();
        setupPlaceholder();
        setupListeners();

        audioService = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        setupGestures();

    }

    /**
     * Fills videoUris and picks currentIndex. Any intent with an action is treated as an external
     * request; one without an action opens the app's own media list at the "position" extra.
     */
    private void loadVideoList() {
        if (getIntent().getAction() != null) {
            currentIndex = 0;
            if (getIntent().getAction().equalsIgnoreCase(Intent.ACTION_VIEW)) {
                Uri uri = getIntent().getData();
                videoUris.add(uri);
            } else if (getIntent().getType().startsWith("video/")) {
                if (android.os.Build.VERSION.SDK_INT >= 16) {
                    ClipData clip = getIntent().getClipData();
                    for (int i = 0; i < clip.getItemCount(); i++) {
                        Uri uri = clip.getItemAt(i).getUri();
                        videoUris.add(uri);
                    }
                }
            }
            Analytics.logEvent("VideoPlayed External");
        } else {
            try {
                // The application's media list may mix types; only items whose MIME type contains
                // "video" are kept, each exposed through FileProvider under the package name plus
                // ".provider".
                List<?> videoList = (List<?>) ((Application) getApplicationContext()).getMediaList();
                if(videoList.size()>0){
                    int pos = getIntent().getIntExtra("position", 0);
                    for (int i = 0; i < videoList.size(); i++) {
                        MediaItem item = (MediaItem) videoList.get(i);
                        if (item.getMimeType().contains("video")) {
                            videoUris.add(FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(item.getPath())));
                            // Converts the position in the full media list into an index in the
                            // filtered list, e.g. [image, video, image, video] with position 3
                            // gives two URIs and currentIndex 1. If the position points at a
                            // non-video item, currentIndex stays 0.
                            if (pos == i) {
                                currentIndex = videoUris.size() - 1;
                            }
                        }
                    }
                    Analytics.logEvent("VideoPlayed Internal");
                }else{
                    Toast.makeText(this,"File Playing error",Toast.LENGTH_SHORT).show();
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // With an empty list only a toast is shown here; preparePlayer later finishes the activity
        // when it finds no URI.
        if (videoUris != null && videoUris.size() > 0) {
            updateNavButtons();
        } else {
            Toast.makeText(this, "File Playing error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A GestureDetector handles taps and scrolls on the screen frame. Events it does not consume
     * go to the raw switch, which records touch-down time and ends a drag on finger-up.
     */
    private void setupGestures() {
        GestureHandler handler = new GestureHandler();
        GestureDetector detector = new GestureDetector(this, handler);

        screenFrame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean ret = false;
                // The detector is given first chance at every event; only when it returns false
                // are down and up handled here.
                if (!(ret = detector.onTouchEvent(event))) {
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            lastTouchTime = System.currentTimeMillis();
                            break;
                        case MotionEvent.ACTION_UP:
                            // hide the overlay as soon as the finger leaves the screen
                            overlayText.setAlpha(0);
                            seekTimeText.setAlpha(0);
                            // Finishes the drag by resetting the volume and brightness baselines
                            // and applying any pending seek.
                            getThemeIds();
                            break;
                    }
                }
                return ret;
            }
        });
    }

    /**
     * Sentinels: -1 means no baseline has been captured for the current drag. adjustBrightness and
     * adjustVolume capture one on their first call and getThemeIds resets it.
     */
    private float originalBrightness = -1;
    private int originalVolume = -1;
    /**
     * Target of a previewed seek in milliseconds, or -1 when no seek is waiting for the finger to
     * lift.
     */
    private long seekPosition = -1;
    /**
     * Runs on the main looper. Message 3 applies the seek that seekBy computed, then clears
     * seekPosition so a later finger-up does not repeat it.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3: {
                    try {
                        player.seekTo((int) seekPosition);
                        seekPosition = -1;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Called on finger-up. It clears both baselines so the next drag reads fresh volume and
     * brightness values, and it replaces any queued seek message with a new one, so only the
     * latest target is applied.
     */
    public void getThemeIds() {
        originalVolume = -1;
        originalBrightness = -1f;
        if (seekPosition >= 0) {
            messageHandler.removeMessages(3);
            messageHandler.sendEmptyMessage(3);
        }
        messageHandler.removeMessages(4);
        messageHandler.sendEmptyMessageDelayed(4, 500);
    }

    /**
     * Previews a seek without moving the player. The fraction is scaled by the remaining time
     * capped at 100000 ms, e.g. position 60000, duration 300000, fraction 0.5 gives min(100000,
     * 240000) * 0.5 = 50000, a target of 110000 and the text "+50s" over "01:50 / total".
     */
    public void seekBy(float percent) {
        seekTimeText.setAlpha(1);
        ActivityUtils.logDebug("" + percent);
        long cp = player.getCurrentPosition();
        long duration = player.getDuration();
        long seekBy = (long) (Math.min(100000, duration - cp) * percent);
        // The cap comes from the time remaining even when seeking backwards, so near the end a
        // full-width drag moves only a few seconds in either direction.
        seekPosition = seekBy + cp;
        if (seekPosition > duration) {
            seekPosition = duration;
        } else if (seekPosition <= 0) {
            seekPosition = 0;
            seekBy = -cp;
        }
        int secDiff = (int) seekBy / 1000;
        // Jumps under one second leave the text unchanged, so small drags do not flicker the
        // label.
        if (secDiff != 0) {
            String strSign = secDiff > 0 ? "+" + secDiff : "" + secDiff;
            ActivityUtils.logDebug(strSign + " " + seekBy);
            SpanBuilder builder = new SpanBuilder(this);
            // The first line holds the signed seconds; the next span at size 18 holds the target
            // time and the total duration.
            builder.append(strSign + "s").append("\n").nextSpan().textSize(18.0f).nextSpan().append(" " + formatTime(seekPosition) + " / " + Application.durationFormatter.format(String.valueOf(duration)) + " ");
            seekTimeText.setText(builder.build());
        }
    }

    /**
     * Formats milliseconds as mm:ss, or hh:mm:ss once there is at least one hour; e.g. 3725000
     * becomes "01:02:05" and 65000 becomes "01:05".
     */
    private String formatTime(long pos) {
        int totalSeconds = (int) (pos / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.ENGLISH, "%02d:%02d:%02d", hours, minutes, seconds) : String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds);
    }

    /**
     * Sets the music stream volume from the total drag fraction. The fraction is added to the
     * volume at drag start rather than to the current volume, so repeated scroll events do not add
     * up.
     */
    public void adjustVolume(float percent) {
        if (originalVolume == -1) {
            originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (originalVolume < 0) {
                originalVolume = 0;
            }
        }
        overlayText.setAlpha(1);
        // For example, with a maximum of 15, a start volume of 5 and a fraction of 0.3, (int) 4.5
        // = 4 is added, giving 9, which shows as 60%.
        int newVolume = (int) (maxVolume * percent) + originalVolume;
        if (newVolume > maxVolume) {
            newVolume = maxVolume;
        } else if (newVolume < 0) {
            newVolume = 0;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);
        int newVolumePercent = (int) (newVolume * 1d / maxVolume * 100d);
        overlayText.setText("Volume:" + newVolumePercent + "%");
    }

    /**
     * Sets window brightness as the drag-start brightness plus the drag fraction, clamped to the
     * range 0.01 to 1.0.
     */
    public void adjustBrightness(float percent) {
        overlayText.setAlpha(1);
        if (originalBrightness < 0) {
            originalBrightness = getWindow().getAttributes().screenBrightness;
            // A window that has not overridden brightness reports a negative value, so 0.5 is used
            // as the starting point instead.
            if (originalBrightness <= 0) {
                originalBrightness = 0.5f;
            } else if (originalBrightness < 0.01f) {
                originalBrightness = 0.01f;
            }
        }
        Log.d(this.getClass().getSimpleName(), "brightness:" + originalBrightness + ",percent:" + percent);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // For example, a start of 0.5 and a fraction of 0.3 give 0.8, shown as "Brightness:80%".
        lp.screenBrightness = originalBrightness + percent;
        if (lp.screenBrightness > 1.0f) {
            lp.screenBrightness = 1.0f;
        } else if (lp.screenBrightness < 0.01f) {
            lp.screenBrightness = 0.01f;
        }
        overlayText.setText("Brightness:" + (int) (lp.screenBrightness * 100f) + "%");
        getWindow().setAttributes(lp);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    /**
     * Fades the loading spinner in while buffering and out when ready, and decides what happens
     * once a track ends.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case ExoPlayer.STATE_BUFFERING: {
                loadingBar.animate().alpha(1).setDuration(100);
                break;
            }
            case ExoPlayer.STATE_READY: {
                loadingBar.animate().alpha(0).setDuration(100);
                break;
            }
            case ExoPlayer.STATE_ENDED: {
                // Repeat-once replays the same entry each time it ends, because repeatMode is not
                // changed by the replay.
                if (repeatMode == R.id.action_repeat_once) {
                    reloadCurrent();
                } else if (nextButton.isEnabled()) {
                    playNext();
                } else {
                    // At the last entry, repeat-all wraps to the first one; with no repeat option
                    // the activity closes.
                    if (repeatMode == R.id.action_repeat_all) {
                        currentIndex = 0;
                        reloadCurrent();
                    } else {
                        finish();
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException playbackException) {
        Toast.makeText(this, "File playing error", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onPositionDiscontinuity() {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    private void setupListeners() {
        // The seek bar works in whole seconds, matching the max and progress set by the ticker, so
        // progress is multiplied by 1000 to give milliseconds.
        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser check keeps the ticker's own setProgress calls from triggering
                // seeks.
                if (player != null && fromUser) {
                    player.seekTo(progress * 1000);
                    animatedProgress.setProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Swaps the wrapper's layout orientation and the requested screen orientation together.
        ActivityUtils.setClickAction(rotateLayout, new ClickAction() {
            @Override
            public void onClick() {
                isLandscape = !isLandscape;
                if (isLandscape) {
                    movieWrapper.setOrientaion(Configuration.ORIENTATION_LANDSCAPE);
                    VideoActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    movieWrapper.setOrientaion(Configuration.ORIENTATION_PORTRAIT);
                    VideoActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });

        // Locking hides the controls and unlocking restores them; the icon shows the new state.
        ActivityUtils.setClickAction(lockLayout, new ClickAction() {
            @Override
            public void onClick() {
                isLocked = !isLocked;
                if (isLocked) {
                    hideControls();
                } else {
                    showControls();
                }
                VideoActivity.this.lockIcon.setImageResource(isLocked ? R.drawable.lock : R.drawable.unlock);
            }
        });
        // The click handlers for next and previous check isEnabled so that currentIndex stays
        // within videoUris.
        ActivityUtils.setClickAction(nextButton, new ClickAction() {
            @Override
            public void onClick() {
                if (nextButton.isEnabled())
                    playNext();
            }
        });
        ActivityUtils.setClickAction(prevButton, new ClickAction() {
            @Override
            public void onClick() {
                if (prevButton.isEnabled()) {
                    playPrevious();
                }
            }
        });

        // Each click moves to the next mode in the cycle and applies it to the movie wrapper at
        // once.
        ActivityUtils.setClickAction(resizeButton, new ClickAction() {
            @Override
            public void onClick() {
                switch (resizeMode) {
                    case 0:
                        resizeMode = 3;
                        movieWrapper.setResizeMode(resizeMode);
                        ActivityUtils.log("RESIZE_MODE_NONE");
                        break;
                    case 1:
                        resizeMode = 2;
                        movieWrapper.setResizeMode(resizeMode);
                        ActivityUtils.log("RESIZE_MODE_FIXED_HEIGHT");
                        break;
                    case 2:
                        resizeMode = 0;
                        movieWrapper.setResizeMode(resizeMode);
                        ActivityUtils.log("RESIZE_MODE_FIT");
                        break;
                    case 3:
                        resizeMode = 1;
                        movieWrapper.setResizeMode(resizeMode);
                        ActivityUtils.log("RESIZE_MODE_FIXED_WIDTH");
                        break;
                }

            }
        });


        // The play button goes through onClick on this activity rather than a ClickAction.
        ActivityUtils.findView(R.id.iv_play).setOnClickListener(this);
    }


    /**
     * Looks up every control view. Next and previous start disabled at 40% alpha until
     * updateNavButtons has seen the playlist.
     */
    private void bindViews() {
        toolbar3 = (Toolbar) ActivityUtils.findView(R.id.toolbar);
        progressSeekBar = (AppCompatSeekBar) ActivityUtils.findView(R.id.sb_progress);
        animatedProgress = (AnimateHorizontalProgressBar) ActivityUtils.findView(R.id.animate_progress_bar);
        totalTimeText = (TextView) ActivityUtils.findView(R.id.txt_total_time);
        currentTimeText = (TextView) ActivityUtils.findView(R.id.txt_current_time);
        playButton = (AppCompatImageView) ActivityUtils.findView(R.id.iv_play);
        prevButton = (AppCompatImageView) ActivityUtils.findView(R.id.iv_prev);
        nextButton = (AppCompatImageView) ActivityUtils.findView(R.id.iv_next);
        rotateLayout = (RelativeLayout) ActivityUtils.findView(R.id.rl_rotate);
        lockLayout = (RelativeLayout) ActivityUtils.findView(R.id.rl_lock);
        screenFrame = (FrameLayout) ActivityUtils.findView(R.id.fl_screen);
        resizeButton = (AppCompatImageView) ActivityUtils.findView(R.id.iv_screen_resize);
        controlsContent = ActivityUtils.findView(R.id.fullscreen_content_controls);
        overlayText = (TextView) ActivityUtils.findView(R.id.text_seekdisplay);
        seekTimeText = (TextView) ActivityUtils.findView(R.id.text_seekTime);
        lockIcon = (AppCompatImageView) ActivityUtils.findView(R.id.ic_lock);
        playControllerLayout = (LinearLayout) ActivityUtils.findView(R.id.ll_play_controller);
        loadingBar = (ProgressBar) ActivityUtils.findView(R.id.pb_loading);
        prevButton.setEnabled(false);
        prevButton.setAlpha(0.4f);
        nextButton.setEnabled(false);
        nextButton.setAlpha(0.4f);
    }


    private void setupToolbar() {
        setSupportActionBar(toolbar3);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * A fresh player and view are built each time, since onPause releases both.
     */
    @Override
    protected void onResume() {
        super.onResume();
        preparePlayer();
        // The saved position is only restored when positive, so a first start begins at zero.
        if (player != null && resumePosition > 0) {
            player.seekTo(resumePosition);
        }
        setupPlayerView();
        startProgressTracking();
        resumed = false;
    }

    /**
     * Saves the position before releasing, because the player field is null afterwards.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            resumePosition = player.getCurrentPosition();
        }
        releasePlayer();
        if (progressTicker != null) {
            progressTicker.stop();
            progressTicker.removeMessages(0);
        }
    }


    private void setupPlaceholder() {

    }

    /**
     * Builds a SimpleExoPlayer for the entry at currentIndex and starts playback at once. With an
     * empty playlist, or when the title or player setup throws, the activity is finished instead.
     */
    private void preparePlayer() {
        if (videoUris.size() < 1) {
            finish();
            Toast.makeText(VideoActivity.this, "File Playing Error!!", Toast.LENGTH_SHORT).show();
        } else {
            Uri uri = videoUris.get(currentIndex);
            try {
                // A failure to resolve the file name for the toolbar title ends the activity
                // before any player is created.
                if (getSupportActionBar() != null)
                    getSupportActionBar().setTitle(UriNameResolver.getFileName(this, uri));
            } catch (Exception e) {
                finish();
                return;
            }
            try {
                DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
                DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
                DefaultBandwidthMeter bandwidthMeter2 = new DefaultBandwidthMeter();
                DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, getString(R.string.app_name)), bandwidthMeter2);
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                // An extractor-based source built from the default data source and extractor
                // factories; no event handler or listener is passed.
                ExtractorMediaSource videoSource = new ExtractorMediaSource(videoUris.get(currentIndex),
                        dataSourceFactory, extractorsFactory, null, null);
                player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
                player.prepare(videoSource);
                player.setPlayWhenReady(true);
                isPlaying = true;
                playButton.setImageResource(R.drawable.pause);
                // Passes each new video size on to the wrapper as an aspect ratio; a zero height
                // is skipped to avoid dividing by zero.
                player.setVideoListener(new SimpleExoPlayer.VideoListener() {
                    @Override
                    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                        if (height > 0) {
                            movieWrapper.setAspectRatio((float) width / height);
                        }
                    }

                    @Override
                    public void onRenderedFirstFrame() {

                    }
                });
                // Registers this activity so onPlayerStateChanged and onPlayerError receive events
                // from the new instance.
                player.addListener(this);
            } catch (Exception e) {
                finish();
                Toast.makeText(VideoActivity.this, "File Playing Error!!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Creates a new player view bound to the current player and adds it to the movie wrapper.
     * releasePlayer clears the wrapper first, so one view is present after each switch.
     */
    private void setupPlayerView() {
        playerView = new CustomExoPlayerView(this);
        playerView.setPlayer(player);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        playerView.setLayoutParams(layoutParams);
        movieWrapper = (MovieWrapperView) findViewById(R.id.layout_movie_wrapper);
        movieWrapper.addView(playerView);
        // Mode 2 is applied on every rebuild, independent of the resizeMode field.
        movieWrapper.setResizeMode(2);
    }

    /**
     * Starts a new ticker whose callback reads the player's position and duration, skipping ticks
     * where there is no player or the duration is not yet positive.
     */
    private void startProgressTracking() {
        progressTicker = new ProgressTicker();

        progressTicker.setListener(new ProgressTicker.ProgressListener() {
            @Override
            public void onTick(long pos) {
                if (player != null) {
                    long position = player.getCurrentPosition();
                    long duration = player.getDuration();
                    if (duration > 0) {
                        try {
                            totalTimeText.setText(Application.durationFormatter.format(String.valueOf(duration)));
                            currentTimeText.setText(Application.durationFormatter.format(String.valueOf(position)));
                            // Both bars use seconds, e.g. a duration of 125400 ms gives a max of
                            // 125.
                            animatedProgress.setMax((int) duration / 1000);
                            animatedProgress.setProgress((int) position / 1000);
                            progressSeekBar.setMax((int) duration / 1000);
                            progressSeekBar.setProgress((int) position / 1000);
                            // This auto-hide only fires while the controls are showing, so it
                            // calls hideControls once per idle period.
                            if (System.currentTimeMillis() - lastTouchTime > 5 * 1000) {
                                if (controlsVisible) {
                                    hideControls();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        progressTicker.start();
    }

    /**
     * Detaches the player view, stops the ticker and frees the player. Exceptions are caught so a
     * partly set up state can still be torn down.
     */
    private void releasePlayer() {
        try {
            ViewGroup viewGroup = (ViewGroup) findViewById(R.id.layout_movie_wrapper);
            viewGroup.removeAllViews();
            progressTicker.stop();
            playerView = null;
            if (player != null) {
                player.stop();
                player.release();
                player = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fades out the full control set and, once the rotate layout's fade ends, sets every control
     * to GONE so it no longer takes touches.
     */
    private void hideControls() {
        controlsVisible = false;
        // The thin animated bar fades in while the controls are hidden, so progress is still
        // visible.
        animatedProgress.animate().alpha(1);
        lockLayout.animate().alpha(0);
        controlsContent.animate().alpha(0);
        toolbar3.animate().alpha(0);
        playControllerLayout.animate().alpha(0);
        rotateLayout.animate().alpha(0).setListener(new AnimatorEndAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                lockLayout.setVisibility(View.GONE);
                controlsContent.setVisibility(View.GONE);
                toolbar3.setVisibility(View.GONE);
                playControllerLayout.setVisibility(View.GONE);
                rotateLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * When locked, only the lock button comes back so the user can unlock. controlsVisible stays
     * false in that branch, so each single tap while locked calls showControls again.
     */
    private void showControls() {
        if (isLocked) {
            lockLayout.setVisibility(View.VISIBLE);
            lockLayout.animate().alpha(1).setListener(new AnimatorEndAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    lockLayout.setVisibility(View.VISIBLE);
                }
            });
        } else {
            // The views are set VISIBLE before their alpha animations so the fade-in can be seen,
            // and the end listener sets the same visibility again.
            animatedProgress.animate().alpha(0);
            lockLayout.setVisibility(View.VISIBLE);
            controlsContent.setVisibility(View.VISIBLE);
            toolbar3.setVisibility(View.VISIBLE);
            playControllerLayout.setVisibility(View.VISIBLE);
            rotateLayout.setVisibility(View.VISIBLE);
            controlsVisible = true;
            lockLayout.animate().alpha(1);
            controlsContent.animate().alpha(1);
            toolbar3.animate().alpha(1);
            playControllerLayout.animate().alpha(1);
            rotateLayout.animate().alpha(1).setListener(new AnimatorEndAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    lockLayout.setVisibility(View.VISIBLE);
                    controlsContent.setVisibility(View.VISIBLE);
                    toolbar3.setVisibility(View.VISIBLE);
                    playControllerLayout.setVisibility(View.VISIBLE);
                    rotateLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_play:
                togglePlayPause();
                break;
        }
    }

    /**
     * Flips the play state and icon unless the screen is locked.
     */
    public void togglePlayPause() {
        if (!isLocked) {
            isPlaying = !isPlaying;
            player.setPlayWhenReady(isPlaying);
            playButton.setImageResource(isPlaying ? R.drawable.pause : R.drawable.play_btn);
        }
    }

    /**
     * Re-runs the full release and rebuild sequence without changing currentIndex; playNext and
     * playPrevious follow the same order after moving the index.
     */
    public void reloadCurrent() {
        progressSeekBar.setProgress(0);
        animatedProgress.setProgress(0);
        releasePlayer();
        preparePlayer();
        setupPlayerView();
        startProgressTracking();
        updateNavButtons();
    }

    public void playNext() {
        progressSeekBar.setProgress(0);
        animatedProgress.setProgress(0);
        currentIndex += 1;
        releasePlayer();
        preparePlayer();
        setupPlayerView();
        startProgressTracking();
        updateNavButtons();
    }

    public void playPrevious() {
        progressSeekBar.setProgress(0);
        animatedProgress.setProgress(0);
        currentIndex -= 1;
        releasePlayer();
        preparePlayer();
        setupPlayerView();
        startProgressTracking();
        updateNavButtons();
    }

    /**
     * Next is enabled only while currentIndex is below the last index and previous only while it
     * is above zero. For example, with three entries and index 2, next is dimmed and previous is
     * enabled.
     */
    private void updateNavButtons() {
        if (videoUris.size() == 1) {
            prevButton.setEnabled(false);
            prevButton.setAlpha(0.4f);
            nextButton.setEnabled(false);
            nextButton.setAlpha(0.4f);
        } else {
            if (videoUris.size() - 1 > currentIndex) {
                nextButton.setEnabled(true);
                nextButton.setAlpha(1f);
            } else {
                nextButton.setEnabled(false);
                nextButton.setAlpha(0.4f);
            }
            if (videoUris.size() > 1 && currentIndex > 0) {
                prevButton.setEnabled(true);
                prevButton.setAlpha(1f);
            } else {
                prevButton.setEnabled(false);
                prevButton.setAlpha(0.4f);
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.video, menu);
        ActivityUtils.applyThemeAttr(themedContext, R.attr.ToolbarIcon);
        return true;
    }

    /**
     * Repeat choices are stored as their menu item ids. Every branch then falls through to the
     * superclass call.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_repeat_all:
                repeatMode = R.id.action_repeat_all;
                item.setChecked(true);
                break;

            case R.id.action_repeat_none:
                repeatMode = R.id.action_repeat_none;
                item.setChecked(true);
                break;
            case R.id.action_repeat_once:
                repeatMode = R.id.action_repeat_once;
                item.setChecked(true);
                break;
            // Hands the current URI to another app with read permission granted, so FileProvider
            // URIs can be opened.
            case R.id.action_open_with:
                try {
                    Uri uri = videoUris.get(currentIndex);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // setDataAndType replaces the data given to the constructor and also sets the
                    // MIME type to "video/mp4".
                    intent.setDataAndType(uri, "video/mp4");
                    VideoActivity.this.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case android.R.id.home:
                finish();

                break;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Turns taps and drags on the screen frame into play and pause, showing or hiding the
     * controls, seeking, volume and brightness.
     */
    private class GestureHandler extends GestureDetector.SimpleOnGestureListener {
        /**
         * Set by onDown and cleared by the first onScroll, so the direction and side are fixed
         * once per gesture.
         */
        private boolean isDown;
        private boolean isRightSide;
        private boolean isHorizontalScroll;

        /**
         * Toggles playback, then hides the controls when playing and shows them when paused.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            togglePlayPause();
            if (isPlaying) {
                hideControls();
            } else {
                showControls();
            }
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            isDown = true;
            return super.onDown(e);
        }

        /**
         * e1 is the gesture's down event, so dx and dy are the total movement since the touch
         * began, while distanceX and distanceY are only the step since the last event.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            try {
                float cx = e1.getX();
                // dy is positive when the finger moves up, so an upward drag raises volume or
                // brightness.
                float dy = e1.getY() - e2.getY();
                float dx = cx - e2.getX();
                // the direction and screen side are fixed by the first scroll event of a gesture
                if (isDown) {
                    // Direction is decided from the first step only; a drag that later curves
                    // keeps the axis it started on.
                    isHorizontalScroll = Math.abs(distanceX) >= Math.abs(distanceY);
                    isRightSide = cx > screenWidth * 0.5f;
                    isDown = false;
                }
                if (isHorizontalScroll) {
                    // Dragging right gives a positive fraction of the view width, e.g. 480 px
                    // across a 1920 px view gives 0.25, a forward seek of up to 25 s.
                    VideoActivity.this.seekBy(-dx / playerView.getWidth());
                } else {
                    if (playerView != null) {
                        // The fraction is taken against the player view's height, so a drag across
                        // the full height moves volume or brightness by the whole range.
                        float percent = dy / playerView.getHeight();
                        if (isRightSide) {
                            adjustVolume(percent);
                        } else {
                            adjustBrightness(percent);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        /**
         * A single tap toggles the controls, using controlsVisible to pick the direction.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (controlsVisible) {
                hideControls();
            } else {
                showControls();
            }
            return true;
        }
    }
}
