/*
 * Plays a list of video URIs full-screen, with touch gestures for seeking, volume and brightness.
 * loadPlaylist fills playlist and currentIndex from the launching intent (a VIEW URI, or clip data
 * when the type starts with video/), or from the list returned by A().e() when the intent has no
 * action. onResume then builds playback through initializePlayer, setupPlayerView and
 * startProgressTimer, and playNext, playPrevious and restartPlayback run that same chain after
 * releasePlayer. The player reports back through the tx.a callbacks, which handle errors, track
 * changes and what happens when an item finishes. The progressTimer tick mirrors position into two
 * seek bars and auto-hides controls, while drag gestures build pending changes that onGestureEnd
 * commits or resets.
 */
package com.pelledex.gallery.ui.activity.b;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.pelledex.gallery.R;
import com.pelledex.gallery.view.DoubleTapSeekView;
import com.pelledex.gallery.view.videoplayer.ui.CustomPlayerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.a90;
import unnamed.cx;
import unnamed.cy;
import unnamed.dy;
import unnamed.e90;
import unnamed.ex;
import unnamed.fa0;
import unnamed.fu5;
import unnamed.gb;
import unnamed.ha0;
import unnamed.ix;
import unnamed.m60;
import unnamed.nz;
import unnamed.o00;
import unnamed.pg5;
import unnamed.q85;
import unnamed.rg5;
import unnamed.rp5;
import unnamed.rx;
import unnamed.sg5;
import unnamed.tg5;
import unnamed.tu5;
import unnamed.tx;
import unnamed.ty;
import unnamed.w80;
import unnamed.xg5;
import unnamed.xr5;
import unnamed.y80;
import unnamed.yb0;
import unnamed.yg5;
import unnamed.z60;

/**
 * Acts as the player's event listener (tx.a) and as the click listener for every control view
 * wired in setupListeners, so each of those events lands in a method below.
 */
public class VideoActivity extends xr5 implements View.OnClickListener, tx.a {

    /**
     * What value for the main-thread handler that applies a drag-seek; onGestureEnd posts it and
     * handleMessage in onCreate consumes it.
     */
    private static final int MSG_SEEK = 3;

    public Boolean playing = false;
    /**
     * Only startVolume starts at the -1 sentinel; screenWidth and maxVolume stay 0 until onCreate
     * fills them. startVolume is re-read from the audio stream at the first volume drag of each
     * gesture and reset in onGestureEnd.
     */
    public int screenWidth, maxVolume, startVolume = -1;
    /**
     * -1 means no baseline yet; adjustBrightness reads the window's brightness on the first drag
     * step, and onGestureEnd resets it so the next gesture re-reads it.
     */
    public float brightnessLevel = -1;
    public yg5 positionOverlay;
    public CustomPlayerView playerView;
    /**
     * Target of a horizontal drag in milliseconds, or -1 when no seek is pending. onGestureEnd
     * only posts MSG_SEEK while it is 0 or more, and seekBy clears it so a tap-seek cancels any
     * leftover drag target.
     */
    public long seekPosition = -1;
    public Handler handler;
    /**
     * Updated on touch-down; the progress tick hides the controls once more than 4000 ms have
     * passed since this time.
     */
    public long lastTouchTime;
    /**
     * While true, setPlaying, double-tap seeking and drag gestures do nothing, back press reveals
     * only the unlock control, and showControls shows just binding.O.
     */
    public Boolean isLocked = false;
    public cy player;
    public y80 trackSelector;
    public xg5 trackDialog;
    public AudioManager audioManager;
    public tu5 progressTimer;
    public Boolean isLandscape = true;
    /**
     * Passed to playerView.setResizeMode; onClick cycles it through 0, 3, 4, 1, 2 and back to 0.
     */
    public int resizeMode = 0;
    /**
     * Last track groups seen by the track-change callback; lets it skip repeated work when the
     * same object is reported again.
     */
    public z60 currentTrackGroups;
    /**
     * Index into playlist of the item being played; the navigation buttons are enabled from it, so
     * it stays within 0 to size minus 1 only as long as those buttons gate playNext and
     * playPrevious.
     */
    public int currentIndex = 0;
    public List<Uri> playlist = new ArrayList<>();
    /**
     * Holds a menu item id, not a separate enum; the end-of-item branch of the state callback
     * compares against these ids.
     */
    public int repeatMode = R.id.action_repeat_none;
    /**
     * Renderer index of the audio and text tracks, or -1 when none is found; onCreateOptionsMenu
     * shows the matching menu items only when the index is not -1.
     */
    public int audioTrackIndex = -1;
    public int subtitleTrackIndex = -1;
    public boolean controlsVisible = true;
    public q85 binding;

    /**
     * Splits milliseconds into whole hours, minutes and seconds; hours are not wrapped, and the
     * hour field appears only when non-zero. For example 3725000 ms gives 1 h, 2 min, 5 s, so
     * "01:02:05", while 65000 ms gives "01:05".
     */
    public final String formatTime(long millis) {
        int seconds = (int) (millis / 1000) % 60;
        int minutes = (int) ((millis / (1000 * 60)) % 60);
        int hours = (int) ((millis / (1000 * 60 * 60)));
        return hours > 0 ? String.format(Locale.ENGLISH, "%02d:%02d:%02d", hours, minutes, seconds) : String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds);
    }

    @SuppressLint("SetTextI18n")
    public void adjustBrightness(float deltaY) {
        binding.U.setAlpha(1.0f);
        // A window brightness of 0 or less is replaced by 0.5 as the starting point, so the first
        // drag begins from half brightness.
        if (brightnessLevel < 0) {
            brightnessLevel = getWindow().getAttributes().screenBrightness;
            if (brightnessLevel <= 0) {
                brightnessLevel = 0.5f;
            } else if (brightnessLevel < 0.01f)
                brightnessLevel = 0.01f;
        }
        WindowManager.LayoutParams attribs = getWindow().getAttributes();
        attribs.screenBrightness = brightnessLevel + deltaY;
        // Clamps to the range 0.01 to 1.0. Example: baseline 0.5 and deltaY 0.3 gives 0.8, shown
        // as 80%; baseline 0.5 and deltaY -0.7 gives -0.2, clamped to 0.01.
        if (attribs.screenBrightness > 1.0f) {
            attribs.screenBrightness = 1.0f;
        } else if (attribs.screenBrightness < 0.01f) {
            attribs.screenBrightness = 0.01f;
        }
        int brightness = (int) (attribs.screenBrightness * 100);
        // At the 0.01 floor the computed value is 1, which the label shows as 0% so the lowest
        // setting reads as zero.
        binding.U.setText(new StringBuilder().append(getString(R.string.brightness)).append(":").append(brightness == 1 ? 0 : brightness).append("%").toString());
        getWindow().setAttributes(attribs);
    }

    /**
     * Looks the item up by id and skips tinting when the menu lacks it; any failure from fu5.a is
     * passed to pg5.b.a instead of being thrown.
     */
    public final void tintMenuItem(Menu menu, int menuItemId, int color) {
        MenuItem item = menu.findItem(menuItemId);
        if (item != null) {
            try {
                fu5.a(this, item, color);
            } catch (Exception e) {
                pg5.b.a(e, false);
            }
        }
    }

    @Override
    public void a(cx error) {
        try {
            Toast.makeText(this, R.string.file_playing_error, Toast.LENGTH_SHORT).show();
        } catch (Resources.NotFoundException e) {
            pg5.b.a(e, false);
        }
        // Runs before finish so the VIEW intent is launched while this activity is still active.
        openWithExternalApp();
        finish();
    }

    @Override
    public void a(dy timeline, Object manifest, int reason) {
        // Do nothing.
    }

    @Override
    public void a(rx p) {
        // Do nothing.
    }

    @Override
    public void a(z60 trackGroups, e90 trackSelections) {
        refreshTracks();
        if (trackGroups != currentTrackGroups) {
            a90.a mappedTrackInfo = trackSelector.c();
            if (mappedTrackInfo != null) {
                mappedTrackInfo.d(2);
                mappedTrackInfo.d(1);
            }
            currentTrackGroups = trackGroups;
        }
    }

    @Override
    public void a(boolean isLoading) {
        // Do nothing.
    }

    @Override
    public void a(boolean playWhenReady, int playbackState) {
        // State 3 fades binding.L out and state 2 fades it in over 100 ms; state 4 runs the logic
        // for a finished item.
        switch (playbackState) {
            case 3:
                binding.L.animate().alpha(0.0f).setDuration(100);
                break;
            case 2:
                binding.L.animate().alpha(1f).setDuration(100);
                break;
            case 4:
                // Repeat-once restarts the same item every time it ends, so it loops until the
                // mode changes.
                if (repeatMode == R.id.action_repeat_once) {
                    restartPlayback();
                } else if (binding.B.isEnabled()) {
                    // The enabled state of binding.B (set by updateNavigationButtons) stands for
                    // whether another item follows; only when there is none do repeat-all and
                    // finish apply.
                    playNext();
                } else {
                    // Repeat-all wraps back to the first item; with no repeat mode the activity
                    // closes after the last item.
                    if (repeatMode == R.id.action_repeat_all) {
                        currentIndex = 0;
                        restartPlayback();
                    } else {
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * deltaX is the fraction of the player width dragged since touch-down, positive when dragging
     * right. The seek is only stored in seekPosition and applied on release by onGestureEnd.
     */
    public void adjustSeek(float deltaX) {
        binding.T.setAlpha(1.0f);
        long currentPosition = player.g();
        long duration = player.l();
        // The scale is the smaller of 100 s and the remaining time. Example: position 30000,
        // duration 200000, deltaX 0.25 gives min(100000, 170000) * 0.25 = 25000, so seekPosition
        // becomes 55000 and the label reads "+25s".
        long deltaSeek = (long) (Math.min(100000, duration - currentPosition) * deltaX);
        seekPosition = currentPosition + deltaSeek;
        if (seekPosition > duration) {
            seekPosition = duration;
        } else if (seekPosition <= 0) {
            // Below zero the target is pinned at 0 and deltaSeek is rewritten so the label shows
            // the real jump. Example: position 30000 and deltaX -0.5 gives -50000, target -20000,
            // pinned to 0, label "-30s".
            seekPosition = 0;
            deltaSeek = -currentPosition;
        }
        // Despite its name this holds whole seconds; a jump under one second leaves the previous
        // label unchanged.
        int percentage = (int) deltaSeek / 1000;
        if (percentage != 0) {
            String seekBy = percentage > 0 ? "+" + percentage : "" + percentage;

            sg5 builder = new sg5(this);
            builder.a(seekBy + "s");
            builder.a("\n");

            sg5.d style = builder.b();
            style.a(18f);
            style.a().a(" " + formatTime(seekPosition) + " / " + tg5.a(duration) + " ");

            binding.T.setText(builder.a());
        }
    }

    @Override
    public void b(int repeatMode) {
        // Do nothing.
    }

    @Override
    public void c() {
        // Do nothing.
    }

    @SuppressLint("SetTextI18n")
    public void adjustVolume(float deltaY) {
        if (startVolume == -1) {
            startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (startVolume < 0) {
                startVolume = 0;
            }
        }
        binding.U.setAlpha(1.0f);
        // Example: maxVolume 15, startVolume 5 and deltaY 0.4 give 6 + 5 = 11, clamped to
        // 0..maxVolume, then shown as (11 / 15) * 100 = 73%.
        int newVolume = (int) (deltaY * maxVolume) + startVolume;
        if (newVolume > maxVolume) {
            newVolume = maxVolume;
        } else if (newVolume < 0) {
            newVolume = 0;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);
        double progress = newVolume;
        int percentage = (int) ((progress * 1.0 / maxVolume) * 100);
        binding.U.setText(getString(R.string.volume) + ":" + percentage + "%");
    }

    public void setPlaying(boolean playing) {
        // Ignored entirely while locked, so neither the play/pause button nor onResume changes
        // playback in that state.
        if (isLocked) return;
        this.playing = playing;
        // The stored flag, the player call and the button icon are updated together so the icon
        // always reflects the last requested state.
        player.b(this.playing);
        binding.C.setImageResource(this.playing ? R.drawable.player_pause : R.drawable.player_play);
    }

    public final void setupListeners() {
        // The seek bar works in whole seconds, because the progress tick sets its max and progress
        // from milliseconds divided by 1000.
        binding.R.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (player == null) {
                    return;
                }
                // Only user drags seek; the tick's own setProgress calls also trigger this
                // listener and must not seek the player.
                if (!fromUser) return;
                // Converts seconds back to milliseconds for the player and mirrors the value onto
                // the second progress bar, binding.q.
                player.a(progress * 1000L);
                binding.q.setProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        binding.P.setOnClickListener(this);
        binding.O.setOnClickListener(this);
        binding.B.setOnClickListener(this);
        binding.D.setOnClickListener(this);
        binding.E.setOnClickListener(this);
        binding.C.setOnClickListener(this);
        binding.z.setOnClickListener(this);
        binding.A.setOnClickListener(this);
    }

    public final void setupSeekViews() {
        // Both double-tap seek views use a 10 interval, matching the 10-second seekBy calls in
        // onDoubleTap.
        binding.t.setType(DoubleTapSeekView.SeekType.RW);
        binding.t.setInterval(10);
        binding.s.setType(DoubleTapSeekView.SeekType.FF);
        binding.s.setInterval(10);
    }

    public final void refreshTracks() {
        updateTrackIndexes();
    }

    public void onGestureEnd() {
        // Clearing both baselines makes the next volume or brightness drag re-read the current
        // system values instead of reusing this gesture's start.
        startVolume = -1;
        brightnessLevel = -1;
        // A pending drag-seek is committed once, on release; removing any queued MSG_SEEK first
        // keeps only one seek in flight.
        if (seekPosition >= 0) {
            handler.removeMessages(MSG_SEEK);
            handler.sendEmptyMessage(MSG_SEEK);
        }
        handler.removeMessages(4);
        handler.sendEmptyMessageDelayed(4, 500);
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void setupGestures() {
        // The detector sees every event first; only events it does not consume reach the switch
        // below.
        final GestureDetector detector = new GestureDetector(this, new GestureHandler());
        binding.v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (detector.onTouchEvent(event)) {
                    return true;
                }
                // Touch-down restarts the auto-hide countdown; lifting the finger hides both
                // gesture labels and finishes the gesture.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouchTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        binding.U.setAlpha(0.0f);
                        binding.T.setAlpha(0.0f);
                        onGestureEnd();
                        break;
                }
                return false;
            }
        });
    }

    public final void hideControls() {
        // binding.q fades in as the other controls fade out, so a bare progress bar stays on
        // screen while the controls are hidden.
        controlsVisible = false;
        binding.q.animate().alpha(1.0f);
        binding.O.animate().alpha(0.0f);
        binding.w.animate().alpha(0.0f);
        binding.V.animate().alpha(0.0f);
        binding.G.animate().alpha(0.0f);
        // Views are only set to GONE when binding.P's fade ends, so the others finish fading
        // before leaving the layout.
        binding.P.animate().alpha(0.0f).setListener(new rg5() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                binding.O.setVisibility(View.GONE);
                binding.w.setVisibility(View.GONE);
                binding.V.setVisibility(View.GONE);
                binding.G.setVisibility(View.GONE);
                binding.P.setVisibility(View.GONE);
            }
        });
    }

    public final void loadPlaylist() {
        try {
            // An intent with an action comes from outside and always starts at index 0; an intent
            // without one reads the list returned by A().e() and positions by the "position"
            // extra.
            if (getIntent().getAction() != null) {
                currentIndex = 0;
                if (getIntent().getAction().equalsIgnoreCase(Intent.ACTION_VIEW)) {
                    Uri uri = getIntent().getData();
                    playlist.add(uri);
                } else if (getIntent().getType().startsWith("video/") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // When the type starts with video/, each clip data item becomes one playlist
                    // entry, in clip order.
                    ClipData clipData = getIntent().getClipData();
                    if (clipData != null) {
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            Uri videoItem = clipData.getItemAt(i).getUri();
                            playlist.add(videoItem);
                        }
                    }
                }
                pg5.b.a("VideoPlayed External");
            } else {
                try {
                    // Items are kept only where r.q() is true, and each path r.d() is turned into
                    // a content URI under the package's ".provider" authority.
                    List<rp5> list = (List<rp5>) A().e();
                    if (list.size() > 0) {
                        String currentPath = getIntent().getStringExtra("position");
                        for (int i = 0; i < list.size(); i++) {
                            rp5 r = list.get(i);
                            if (r.q()) {
                                playlist.add(FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(r.d())));
                                // The match is case-insensitive against the "position" extra; when
                                // several items match, the last one wins, and with no match the
                                // index stays 0.
                                if (currentPath.compareToIgnoreCase(r.d()) == 0)
                                    currentIndex = playlist.size() - 1;
                            }
                        }
                        pg5.b.a("VideoPlayed Internal");
                    } else {
                        Toast.makeText(this, R.string.file_playing_error, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } catch (Exception e) {
                    pg5.b.a(e, false);
                }
            }
        } catch (Exception e) {
            Toast.makeText(this, R.string.file_playing_error, Toast.LENGTH_SHORT).show();
            finish();
            pg5.b.a(e, false);
        }
        // An empty playlist only shows a toast here; initializePlayer later finishes the activity
        // when it finds no items.
        if (playlist == null || playlist.size() <= 0) {
            Toast.makeText(this, R.string.file_playing_error, Toast.LENGTH_SHORT).show();
        } else {
            updateNavigationButtons();
        }
    }

    public void playNext() {
        // Both progress bars are zeroed before the switch so the old item's position does not show
        // until the first tick of the new timer.
        binding.R.setProgress(0);
        binding.q.setProgress(0);
        currentIndex += 1;
        // Order matters: the old player, its view and its timer go first, the new player must
        // exist before setupPlayerView binds to it, and updateNavigationButtons reads the new
        // currentIndex.
        releasePlayer();
        initializePlayer();
        setupPlayerView();
        startProgressTimer();
        updateNavigationButtons();
    }

    public final void openWithExternalApp() {
        try {
            Uri url = playlist.get(currentIndex);
            // setDataAndType sets both the URI and a generic video type; the read-permission flag
            // lets the receiving app open content URIs from this app's provider.
            Intent intent = new Intent(Intent.ACTION_VIEW, url);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(url, "video/*");
            startActivity(intent);
        } catch (Exception e) {
            pg5.b.a(e, false);
        }
    }

    public final void setPlaybackSpeed(int tag) {
        try {
            // Each tag chosen in onOptionsItemSelected is converted by yg5.b into the first
            // argument of rx; any failure is printed and playback continues at the old speed.
            player.a(new rx(yg5.b(tag), 1f));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playPrevious() {
        binding.R.setProgress(0);
        binding.q.setProgress(0);
        currentIndex -= 1;
        releasePlayer();
        initializePlayer();
        setupPlayerView();
        startProgressTimer();
        updateNavigationButtons();
    }

    @Override
    public void onBackPressed() {
        // While locked, back brings up the unlock control instead of leaving the activity.
        if (isLocked) {
            showControls();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_prev:
                // The enabled state set by updateNavigationButtons is the only bounds check before
                // currentIndex is changed.
                if (binding.D.isEnabled()) {
                    playPrevious();
                }
                break;
            case R.id.iv_next:
                if (binding.B.isEnabled()) {
                    playNext();
                }
                break;
            case R.id.iv_play:
                setPlaying(!playing);
                break;
            case R.id.iv_ff10:
                seekBy(10);
                break;
            case R.id.iv_bf10:
                seekBy(-10);
                break;
            case R.id.iv_screen_resize:
                // Cycles resize modes in the order 0, 3, 4, 1, 2, 0, switching the button icon to
                // show each new mode.
                switch (resizeMode) {
                    case 0:
                        resizeMode = 3;
                        binding.E.setImageResource(R.drawable.player_screen_origin);
                        break;
                    case 1:
                        resizeMode = 2;
                        binding.E.setImageResource(R.drawable.player_screen_adaptive);
                        break;
                    case 2:
                        resizeMode = 0;
                        binding.E.setImageResource(R.drawable.player_screen_fit);
                        break;
                    case 3:
                        resizeMode = 4;
                        binding.E.setImageResource(R.drawable.player_screen_fit);
                        break;
                    case 4:
                        resizeMode = 1;
                        binding.E.setImageResource(R.drawable.player_screen_adaptive);
                        break;
                }
                playerView.setResizeMode(resizeMode);
                player.b(2);
                break;
            case R.id.rl_lock:
                // Locking hides every control; unlocking shows them all again. The icon tracks the
                // new state.
                isLocked = !isLocked;
                if (isLocked) {
                    hideControls();
                } else {
                    showControls();
                }
                binding.y.setImageResource(isLocked ? R.drawable.lock : R.drawable.unlock);
                break;
            case R.id.rl_rotate:
                // Flips between sensor landscape and fixed portrait, and tells binding.F the
                // matching orientation constant.
                isLandscape = !isLandscape;
                if (isLandscape) {
                    binding.F.setOrientaion(Configuration.ORIENTATION_LANDSCAPE);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                } else {
                    binding.F.setOrientaion(Configuration.ORIENTATION_PORTRAIT);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = gb.a(this, R.layout.activity_video);

        // Full-screen and keep-screen-on flags stay for the activity's lifetime; onResume sets
        // full-screen again.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        lastTouchTime = System.currentTimeMillis();
        // Both navigation buttons start disabled; loadPlaylist then enables them from the playlist
        // size and currentIndex.
        disableNavigation();
        loadPlaylist();
        b(binding.V);
        setupListeners();
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        setupGestures();
        positionOverlay = new yg5(this);
        setupSeekViews();
        // Runs on the main thread, so the seek made for MSG_SEEK happens in the same thread as the
        // touch handling that queued it.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_SEEK:
                        try {
                            // After a successful seek the pending target is cleared, so a later
                            // gesture end without a horizontal drag posts nothing.
                            player.a((long) (int) seekPosition);
                            seekPosition = -1;
                        } catch (Exception e) {
                            pg5.b.a(e, false);
                        }
                        break;
                }
            }
        };
        // Makes the hardware volume keys control the music stream, the same stream the volume
        // gesture changes.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_video, menu);
        tintMenuItem(menu, R.id.action_audio, Color.WHITE);
        tintMenuItem(menu, R.id.action_subtitle, Color.WHITE);
        // These items stay hidden until updateTrackIndexes finds a matching renderer and calls
        // invalidateOptionsMenu, which runs this method again.
        menu.findItem(R.id.action_audio).setVisible(audioTrackIndex != -1);
        menu.findItem(R.id.action_subtitle).setVisible(subtitleTrackIndex != -1);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            releasePlayer();
            if (progressTimer != null) {
                progressTimer.c();
                progressTimer.removeMessages(0);
            }
        } catch (Exception e) {
            pg5.b.a(e, false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every branch breaks and then falls through to the superclass, which still receives the
        // item.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_audio: {
                a90.a mappedTrackInfo = trackSelector.c();
                if (mappedTrackInfo != null) {
                    trackDialog.a(this, "Audio", mappedTrackInfo, audioTrackIndex);
                }
                break;
            }
            case R.id.action_subtitle: {
                a90.a mappedTrackInfo = trackSelector.c();
                if (mappedTrackInfo != null) {
                    trackDialog.a(this, "Subtitle", mappedTrackInfo, subtitleTrackIndex);
                }
                break;
            }
            case R.id.action_open_with:
                try {
                    Uri url = playlist.get(currentIndex);
                    Intent i = new Intent(Intent.ACTION_VIEW, url);
                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    i.setDataAndType(url, "video/*");
                    startActivity(i);
                } catch (Exception e) {
                    pg5.b.a(e, false);
                }
                break;
            case R.id.action_speed_normal:
                // Each speed item passes its own tag to setPlaybackSpeed and becomes the checked
                // item.
                setPlaybackSpeed(20);
                item.setChecked(true);
                break;
            case R.id.action_speed_m_1:
                setPlaybackSpeed(15);
                item.setChecked(true);
                break;
            case R.id.action_speed_m_2:
                setPlaybackSpeed(10);
                item.setChecked(true);
                break;
            case R.id.action_speed_p_1:
                setPlaybackSpeed(25);
                item.setChecked(true);
                break;
            case R.id.action_speed_p_2:
                setPlaybackSpeed(30);
                item.setChecked(true);
                break;
            // Repeat modes are stored as the chosen menu id; the end-of-item branch of the player
            // state callback reads them.
            case R.id.action_repeat_none:
                repeatMode = R.id.action_repeat_none;
                item.setChecked(true);
                break;
            case R.id.action_repeat_all:
                repeatMode = R.id.action_repeat_all;
                item.setChecked(true);
                break;
            case R.id.action_repeat_once:
                repeatMode = R.id.action_repeat_once;
                item.setChecked(true);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unlocks and pauses through the fields directly, bypassing setPlaying so the lock check
        // cannot block the pause.
        if (!isFinishing()) {
            isLocked = false;
            if (player != null) {
                playing = false;
                player.b(playing);
                binding.C.setImageResource(playing ? R.drawable.player_pause : R.drawable.player_play);
            }
        }
        // The player is paused on every pause, including while finishing.
        if (player != null) {
            player.b(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            binding.u.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } catch (Exception e) {
            pg5.b.a(e, false);
        }
        try {
            // An existing player is simply resumed; the first resume after onCreate builds the
            // player, its view and the timer, because player is still null then.
            if (player != null) {
                setPlaying(true);
            } else {
                initializePlayer();
                setupPlayerView();
                startProgressTimer();
            }
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
            pg5.b.a(e, false);
        }
    }

    public void seekBy(int seconds) {
        long currentPos = player.g();
        try {
            player.a(currentPos + (seconds * 1000L));
            // Clearing the pending drag target stops a later onGestureEnd from jumping back to an
            // old drag position.
            seekPosition = -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void disableNavigation() {
        binding.D.setEnabled(false);
        binding.D.setAlpha(0.4f);
        binding.B.setEnabled(false);
        binding.B.setAlpha(0.4f);
    }

    public final void releasePlayer() {
        try {
            ViewGroup parent = findViewById(R.id.layout_movie_wrapper);
            // Clears the view container and stops the tick before releasing the player, so no tick
            // reads a released player. Nulling player makes the tick and updateTrackIndexes return
            // early.
            parent.removeAllViews();
            progressTimer.c();
            playerView = null;
            if (player != null) {
                player.i();
                player.o();
                player = null;
                trackSelector = null;
                trackDialog = null;
            }
        } catch (Exception e) {
            pg5.b.a(e, false);
        }
    }

    public void restartPlayback() {
        binding.R.setProgress(0);
        binding.q.setProgress(0);
        releasePlayer();
        initializePlayer();
        setupPlayerView();
        startProgressTimer();
        updateNavigationButtons();
    }

    public final void updateNavigationButtons() {
        // Example: with 3 items at index 2, next is disabled and previous enabled; at index 0 only
        // next is enabled. With one item both are dimmed to 0.4.
        if (playlist.size() == 1) {
            binding.D.setEnabled(false);
            binding.D.setAlpha(0.4f);
            binding.B.setEnabled(false);
            binding.B.setAlpha(0.4f);
        } else {
            if ((playlist.size() - 1) > (currentIndex)) {
                binding.B.setEnabled(true);
                binding.B.setAlpha(1.0f);
            } else {
                binding.B.setEnabled(false);
                binding.B.setAlpha(0.4f);
            }
            if ((playlist.size() > 1) && (currentIndex > 0)) {
                binding.D.setEnabled(true);
                binding.D.setAlpha(1.0f);
            } else {
                binding.D.setEnabled(false);
                binding.D.setAlpha(0.4f);
            }
        }
    }

    public final void setupPlayerView() {
        // A new view is created for each player, since releasePlayer discards the previous one.
        playerView = new CustomPlayerView(this);
        playerView.setPlayer(player);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        playerView.setLayoutParams(params);

        binding.F.addView(playerView);

        playerView.addVideoSizeListener(new CustomPlayerView.VideoSizeListener() {
            @Override
            public void onVideoSizeChanged(int videoWidth, int videoHeight, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                // Orientation follows the video shape: wider than tall requests sensor landscape,
                // and square or tall videos request sensor portrait.
                if (videoWidth > videoHeight) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                }
            }
        });
    }

    public final void initializePlayer() {
        // With no items there is nothing to play, so the activity closes before indexing the empty
        // list.
        if (playlist.size() < 1) {
            Toast.makeText(this, R.string.file_playing_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        Uri originUri = playlist.get(currentIndex);
        try {
            // If p().b(...) throws for this URI, the activity closes without building a player.
            if (p() != null) {
                p().b(tg5.b(this, originUri));
            }
        } catch (Exception ex) {
            finish();
            return;
        }
        try {
            // Builds the track selector and its dialog, then a media source for the current URI;
            // trackDialog shares trackSelector, so the audio and subtitle menu items act on this
            // player's tracks.
            fa0 bandwidthMeter = new fa0();
            w80.d videoTrackSelectionFactory = new w80.d(bandwidthMeter);
            trackSelector = new y80(videoTrackSelectionFactory);
            trackDialog = new xg5(trackSelector);
            fa0 defaultBandwidthMeter = new fa0();
            ha0 dataSourceFactory = new ha0(this, yb0.a(this, getString(R.string.app_name)), defaultBandwidthMeter);
            o00 extractorsFactory = new o00();
            m60 videoSource = new m60(playlist.get(currentIndex), dataSourceFactory, extractorsFactory, null, null);

            player = ex.a(this, trackSelector);
            // The source is attached and playback is requested at once, so playing and the pause
            // icon are set to match.
            player.a(videoSource);
            player.b(true);
            playing = true;
            binding.C.setImageResource(R.drawable.player_pause);
            // Registers this activity for the tx.a callbacks that drive errors, track refreshes
            // and the end-of-item logic.
            player.a(this);
            player.a(new ty() {
                @Override
                public void b(int audioSessionId, long elapsedMs, long durationMs) {

                }

                @Override
                public void a(nz counters) {

                }

                @Override
                public void b(String decoderName, long initializedTimestampMs, long initializationDurationMs) {

                }

                @Override
                public void b(nz counters) {

                }

                @Override
                public void b(ix format) {

                }

                @Override
                public void a(int bufferSize) {
                    try {
                        if (player.k() != 0)
                            positionOverlay.a(player.k());
                    } catch (Exception e) {

                    }
                }
            });

        } catch (Exception e) {
            // Any setup failure closes the activity, shows a toast and hands the current URI to
            // another app.
            finish();
            Toast.makeText(this, R.string.file_playing_error, Toast.LENGTH_SHORT).show();
            openWithExternalApp();
        }
        // Runs even after a failure; updateTrackIndexes returns early when player is null.
        refreshTracks();
    }

    public final void startProgressTimer() {

        progressTimer = new tu5();
        // progressTimer.b() is called once the tick callback is set; releasePlayer and onDestroy
        // call c() on it.
        progressTimer.a(tick ->
        {
            if (player == null)
                return;

            // When b0() returns false, playback is torn down and the activity closes on the next
            // tick.
            if (!b0()) {
                releasePlayer();
                finish();
                return;
            }
            long position = player.g();
            long duration = player.l();
            // Until the duration is known (0 or less) nothing is drawn, which also avoids a zero
            // max on the seek bars.
            if (duration <= 0) return;
            try {
                binding.X.setText(tg5.a(duration));
                binding.W.setText(tg5.a(position));
                // Both bars work in seconds. Example: duration 125000 ms and position 61500 ms
                // give max 125 and progress 61.
                binding.q.setMax(((int) duration) / 1000);
                binding.q.setProgress(((int) position) / 1000);
                binding.R.setMax(((int) duration) / 1000);
                binding.R.setProgress(((int) position) / 1000);
                // Auto-hide fires 4 s after the last touch-down when controls are shown, or when
                // locked and binding.O is fully opaque, so the lock button also fades.
                if (((System.currentTimeMillis() - lastTouchTime) > 4000) && (controlsVisible || (isLocked && binding.O.getAlpha() == 1))) {
                    hideControls();
                }
            } catch (Exception e) {
                pg5.b.a(e, false);
            }
        });
        progressTimer.b();

    }

    public final void showControls() {
        // Locked mode reveals only binding.O; controlsVisible stays false, so the next single tap
        // calls showControls again.
        if (isLocked) {
            binding.O.setVisibility(View.VISIBLE);
            binding.O.animate().alpha(1.0f).setListener(new rg5() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    binding.O.setVisibility(View.VISIBLE);
                }
            });
        } else {
            // The bare progress bar fades out as the full controls fade back in, the reverse of
            // hideControls.
            binding.q.animate().alpha(0.0f);
            binding.O.setVisibility(View.VISIBLE);
            binding.w.setVisibility(View.VISIBLE);
            binding.V.setVisibility(View.VISIBLE);
            binding.G.setVisibility(View.VISIBLE);
            binding.P.setVisibility(View.VISIBLE);
            controlsVisible = true;

            binding.O.animate().alpha(1.0f);
            binding.w.animate().alpha(1.0f);
            binding.V.animate().alpha(1.0f);
            binding.G.animate().alpha(1.0f);
            binding.P.animate().alpha(1.0f).setListener(new rg5() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    binding.O.setVisibility(View.VISIBLE);
                    binding.w.setVisibility(View.VISIBLE);
                    binding.V.setVisibility(View.VISIBLE);
                    binding.G.setVisibility(View.VISIBLE);
                    binding.P.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    public final void updateTrackIndexes() {
        if (player == null) return;
        a90.a currentMappedInfo = trackSelector.c();
        if (currentMappedInfo == null) return;

        // Loops over every renderer, so when several have tracks of one type the last index wins.
        for (int i = 0; i < currentMappedInfo.a; i++) {
            if (currentMappedInfo.c(i).b != 0) { // If there are tracks
                // renderer type: 1 is audio, 3 is text
                switch (player.a(i)) {
                    case 1:
                        audioTrackIndex = i;
                        invalidateOptionsMenu();
                        break;
                    case 3:
                        subtitleTrackIndex = i;
                        invalidateOptionsMenu();
                        break;
                }
            }
        }
    }

    public class GestureHandler extends GestureDetector.SimpleOnGestureListener {
        public boolean isFirstScroll; // true if scroll is first one, false otherwise
        public boolean startedOnRightSide; // true if scroll gesture started on right side of the screen, false if on left side
        public boolean isHorizontalScroll; // true if scroll gesture is horizontal, false if vertical

        @Override
        public boolean onDown(MotionEvent e) {
            isFirstScroll = true;
            return super.onDown(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            if (controlsVisible) {
                hideControls();
            } else {
                showControls();
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (isLocked) return true;
            // The screen is split at half the display width using the raw X coordinate: left jumps
            // back 10 s, right jumps forward 10 s.
            boolean isTapOnLeftSide = e.getRawX() < getWindowManager().getDefaultDisplay().getWidth() / 2;
            if (isTapOnLeftSide) {
                // Double tapped on the left
                binding.t.showSeekAnimation();
                seekBy(-10);
            } else {
                // Double tapped on the right
                binding.s.showSeekAnimation();
                seekBy(10);
            }
            // Hiding the controls after a double-tap keeps the seek animation visible on its own.
            hideControls();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            try {
                if (!isLocked) {
                    // Both distances are measured from touch-down (e1), not from the previous
                    // event, so the adjust methods receive totals for the whole gesture.
                    final float distance = e1.getY() - e2.getY();
                    final float distanceXMove = e1.getX() - e2.getX();
                    // Direction and side are fixed by the first scroll step of each gesture;
                    // onDown resets isFirstScroll, so a drag cannot switch from seek to volume
                    // midway.
                    if (isFirstScroll) {
                        isHorizontalScroll = Math.abs(distanceX) >= Math.abs(distanceY);
                        final float border = 0.5f;
                        // The side test uses screenWidth from onCreate and a 0.5 border: the right
                        // half drives volume and the left half brightness.
                        startedOnRightSide = (e1.getX() > screenWidth * border);
                        isFirstScroll = false;
                    }
                    // Dragging right makes e1 minus e2 negative, so the negation turns it into a
                    // forward seek sized as a fraction of the player width.
                    if (isHorizontalScroll) {
                        adjustSeek(-distanceXMove / playerView.getWidth());
                    } else if (playerView != null) {
                        // Upward drags give a positive fraction of the player height, which raises
                        // volume or brightness.
                        float percent = distance / playerView.getHeight();
                        if (startedOnRightSide) {
                            adjustVolume(percent);
                        } else {
                            adjustBrightness(percent);
                        }
                    }
                }
            } catch (Exception e) {
                pg5.b.a(e, false);
            }
            // Returns the superclass result, so the touch listener still sees scroll events and
            // handles the final finger lift.
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }
}
