/*
 * Plays a list of media items, read from the launching intent, in an ExoPlayer and draws its own
 * overlay of playback, lock, rotate and resize controls over the player view. The player exists
 * only between onStart and onStop on API levels above 23, and between onResume and onPause at or
 * below it. releasePlayer copies the track parameters, item index, position and play flag into
 * fields; onSaveInstanceState bundles those fields, onCreate restores them, and initializePlayer
 * seeks back to them. A ProgressTimer repeatedly calls updateSeekUi, which refreshes both progress
 * bars and hides the overlay after four seconds without a touch. Touches go through a
 * GestureDetector: a horizontal drag previews a seek target, a vertical drag sets volume on the
 * right half or brightness on the left, and lifting the finger commits the previewed seek through
 * messageHandler.
 */
package com.pelledex.gallery.ui.activity.b.video

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.SeekBar
import android.widget.Toast
import com.pelledex.gallery.R
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.pelledex.gallery.view.DoubleTapSeekView
import unnamed.ActivityVideoBinding
import com.google.android.exoplayer2.audio.AudioAttributes
import unnamed.BaseActivity3
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import unnamed.ErrorLogger
import com.google.android.exoplayer2.util.EventLogger
import com.google.android.exoplayer2.ExoPlayer
import unnamed.IntentMediaReader
import unnamed.MediaFileUtils
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import unnamed.MediaViewerActivity
import unnamed.MenuTinter
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.PlaybackException
import unnamed.PlaybackHelper
import com.google.android.exoplayer2.PlaybackParameters
import unnamed.PlayerFactories
import unnamed.ProgressTimer
import unnamed.RichTextBuilder
import android.animation.AnimatorListenerAdapter as SimpleAnimatorListener
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.Tracks
import unnamed.UiDispatcher
import java.util.Locale

class VideoActivity
    : BaseActivity3(), View.OnClickListener, StyledPlayerView.ControllerVisibilityListener {
    // The data goes to the owner's view model rather than into the intent, so only the position
    // string travels as an extra. The startActivity call is given to UiDispatcher.post instead of
    // being made directly.
    companion object Launcher {
        fun launch(owner: MediaViewerActivity, data: Any, position: String) {
            owner.viewModel.setData(data)
            val viewIntent = Intent(owner, VideoActivity::class.java).apply {
                putExtra("position", position)
            }
            UiDispatcher.post {
                owner.startActivity(viewIntent)
            }
        }
    }

    // Null whenever no player is alive, for example after releasePlayer. Most callers use ?. so
    // that taps made at that time do nothing.
    private var player: ExoPlayer? = null
    // Set in onCreate, either from the saved bundle or from a default builder. It is refreshed
    // from the live player by saveTrackParameters. initializePlayer dereferences it with !!, so
    // onCreate must run before it.
    private var trackSelectionParameters: TrackSelectionParameters? = null
    private var tracks: Tracks? = null
    // playWhenReady, currentItemIndex and startPosition form the restore point. A currentItemIndex
    // of -1 means no saved position, and playback then starts from mediaIndex at 0.
    private var playWhenReady = false
    private var currentItemIndex = 0
    private var startPosition: Long = 0
    // Replaced on every updateButtonVisibility call and stopped in releasePlayer, so at most one
    // timer keeps feeding updateSeekUi.
    private var handler: ProgressTimer? = null
    // While true, setPlaying, double taps and drag gestures do nothing, and back reveals the lock
    // button instead of leaving the screen.
    private var isLocked = false
    private var aspectRatioMode = 0
    private var mAudioManager: AudioManager? = null
    // The largest STREAM_MUSIC volume step. adjustVolume scales drag fractions by it.
    private var mMaxVolume = 0
    // Updated on each ACTION_DOWN. updateSeekUi compares it with the clock to auto-hide the
    // overlay.
    private var mLastTouchTime: Long = 0
    // The starting item index given by the intent reader, moved by one on each next or previous
    // press. It is used only when no saved position exists.
    private var mediaIndex: Int = 0
    private var mediaItems: List<MediaItem> = ArrayList()
    // Holds the menu id of the chosen repeat item, not the player's repeat constant.
    // onPlaybackStateChanged compares against it when an item ends.
    private var mRepeatAction = R.id.action_repeat_none
    private var startWindow = -1
    private var startItemIndex = -1
    private var startPosition1 = -1
    private lateinit var playbackHelper: PlaybackHelper
    private var isFirstStart = true

    // Bundle keys written by onSaveInstanceState and read back by onCreate. The two sets must
    // match.
    private val KEY_TRACK_SELECTION_PARAMETERS = "track_selection_parameters"
    private val KEY_ITEM_INDEX = "item_index"
    private val KEY_POSITION = "position"
    private val KEY_AUTO_PLAY = "auto_play"
    // Inflated lazily on first access, which is the setContentView call in onCreate. Any earlier
    // access would inflate it sooner.
    private val binding by lazy {
        ActivityVideoBinding.inflate(layoutInflater)
    }

    override fun onVisibilityChanged(visibility: Int) {}

    // Resets the restore point so that the next initializePlayer starts at mediaIndex from 0 and
    // plays at once. Used for a fresh create and for a new intent.
    private fun clearStartPosition() {
        playWhenReady = true
        currentItemIndex = -1
        // unset time
        startPosition = -9223372036854775807L
    }

    // Builds a player only when none exists. It returns false, leaving player null, when the
    // intent gives no items; createMediaItems has already called finish in that case. With or
    // without a new player, it reapplies the item list and prepares. Example: a restored index 2
    // at 45000 ms gives seekTo(2, 45000) and then setMediaItems with resetPosition false, which
    // keeps that seek. On a fresh start, resetPosition is true and seekTo(mediaIndex, 0) picks the
    // starting item.
    private fun initializePlayer(): Boolean {
        if (player == null) {
            val intent = intent
            mediaItems = createMediaItems(intent)
            if (mediaItems.isEmpty()) {
                return false
            }
            tracks = Tracks.EMPTY
            val playerBuilder = ExoPlayer.Builder(this).setMediaSourceFactory(createMediaSourceFactory())
            configureDecoders(playerBuilder, intent.getBooleanExtra("prefer_extension_decoders",
                    false))
            player = playerBuilder.build()
            // The !! holds only after onCreate has filled trackSelectionParameters.
            player?.trackSelectionParameters = trackSelectionParameters!!
            player?.addListener(PlayerListener())
            player?.addAnalyticsListener(EventLogger())
            player?.setAudioAttributes(AudioAttributes.DEFAULT,  /* handleAudioFocus= */
                    true)
            player?.playWhenReady = playWhenReady
            // isPlaying mirrors the requested state so the play button shows the right icon before
            // any listener callback arrives.
            isPlaying = playWhenReady
            binding.playButton.setImageResource(if (isPlaying) R.drawable.player_pause else R.drawable.player_play)
            binding.playerView.player = player
        }
        val haveStartPosition = currentItemIndex != -1
        if (haveStartPosition) {
            player?.seekTo(currentItemIndex, startPosition)
        }
        player?.setMediaItems(mediaItems, !haveStartPosition)
        if (!haveStartPosition) player?.seekTo(mediaIndex,0)
        player?.prepare()
        // Besides setting the prev and next buttons, this resets the bars and starts the progress
        // timer.
        updateButtonVisibility()
        return true
    }

    // IntentMediaReader.read gives the items and the index to start at. mediaIndex changes only
    // when the read succeeds. When the read throws, or yields no items, a toast is shown and
    // finish is called, but the method still returns the list, which is empty in both cases. The
    // caller's isEmpty check is what stops player creation.
    private fun createMediaItems(intent: Intent): List<MediaItem> {
        var mediaItemList: MutableList<MediaItem> = ArrayList()
        try {
            val (items, current) = IntentMediaReader.read(intent)
            mediaItemList = items
            mediaIndex = current
        } catch (e: Exception) {
            Toast.makeText(this, R.string.file_playing_error, Toast.LENGTH_SHORT).show()
            finish()
            ErrorLogger.logException(e, false)
            return mediaItemList
        }
        if (mediaItemList.isEmpty()) {
            Toast.makeText(this, R.string.file_playing_error, Toast.LENGTH_SHORT).show()
            finish()
        }
        return mediaItemList
    }

    // DRM license requests go through the HTTP data source from PlayerFactories, while media data
    // goes through PlayerFactories.dataSourceFactory.
    private fun createMediaSourceFactory(): MediaSource.Factory {
        val drmSessionManagerProvider = DefaultDrmSessionManagerProvider()
        drmSessionManagerProvider.setDrmHttpDataSourceFactory(PlayerFactories.httpDataSourceFactory(this))
        return DefaultMediaSourceFactory(this)
                .setDataSourceFactory(PlayerFactories.dataSourceFactory(this))
                .setDrmSessionManagerProvider(drmSessionManagerProvider)
    }

    // While locked, back only reveals the top bar and lock button, so the user has to unlock
    // before leaving.
    override fun onBackPressed() {
        if (isLocked) {
            showControls()
        } else {
            super.onBackPressed()
        }
    }

    // The steps run in this order: keep the screen on, start in sensor portrait, read audio limits
    // and the screen width, set up the system bars, restore or default the state, and then wire
    // the views. The player itself is not created here but in onStart or onResume.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar(findViewById(R.id.toolbar), "")
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        mAudioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The width is read once here. The gesture listener uses it to decide whether a drag
        // started on the right half.
        mWidth = resources.displayMetrics.widthPixels
        mMaxVolume = mAudioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        mLastTouchTime = System.currentTimeMillis()
        // On API 30 and above the bars are shown through the insets controller. Older versions use
        // flags that lay content out under the status and navigation bars.
        if (Build.VERSION.SDK_INT >= 30) {
            val windowInsetsController = binding.rootView.windowInsetsController
            windowInsetsController?.show(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
        } else {
            val decorView = binding.rootView
            val uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            decorView.systemUiVisibility = uiOptions
        }
        if (savedInstanceState != null) {
            val trackSelectionParameters =
                    savedInstanceState.getBundle(KEY_TRACK_SELECTION_PARAMETERS)!!
            this.trackSelectionParameters = TrackSelectionParameters.fromBundle(trackSelectionParameters)
            playWhenReady = savedInstanceState.getBoolean(KEY_AUTO_PLAY)
            currentItemIndex = savedInstanceState.getInt(KEY_ITEM_INDEX)
            startPosition = savedInstanceState.getLong(KEY_POSITION)
        } else {
            trackSelectionParameters = TrackSelectionParameters.Builder( /* context= */this).build()
            clearStartPosition()
        }
        initViews()
        playbackHelper = PlaybackHelper(this)
        // Hardware volume keys then change the music stream, the same stream the vertical drag on
        // the right half changes.
        volumeControlStream = AudioManager.STREAM_MUSIC
    }

    // The audio and subtitle items are shown only when TrackOptionsDialog finds such tracks on the
    // current player. onTracksChanged invalidates the menu so this runs again once tracks are
    // known.
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_video, menu)
        tintMenuItem(menu, R.id.action_audio, Color.WHITE)
        tintMenuItem(menu, R.id.action_subtitle, Color.WHITE)
        menu.findItem(R.id.action_audio).isVisible = TrackOptionsDialog.hasAudioTracks(player)
        menu.findItem(R.id.action_subtitle).isVisible = TrackOptionsDialog.hasSubtitleTracks(player)
        return true
    }

    // The player is released and the restore point cleared before the new intent is stored. The
    // next initializePlayer, in onStart or in onResume where player is now null, then reads its
    // items from the new intent.
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        releasePlayer()
        clearStartPosition()
        setIntent(intent)
    }

    // The repeat items set both the player's mode and mRepeatAction, because the end-of-item
    // handling reads mRepeatAction. The speed items pass integer codes to PlaybackHelper.speedFor
    // and keep pitch at 1. Every path still returns the value of super.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.action_open_with -> try {
                openInExternalApp()
            } catch (e: Exception) {
                ErrorLogger.logException(e, false)
            }
            R.id.action_repeat_none -> {
                mRepeatAction = R.id.action_repeat_none
                item.isChecked = true
                player?.setRepeatMode(Player.REPEAT_MODE_OFF)
            }
            R.id.action_repeat_once -> {
                mRepeatAction = R.id.action_repeat_once
                item.isChecked = true
                player?.setRepeatMode(Player.REPEAT_MODE_ONE)
            }
            R.id.action_repeat_all -> {
                mRepeatAction = R.id.action_repeat_all
                item.isChecked = true
                player?.setRepeatMode(Player.REPEAT_MODE_ALL)
            }
            R.id.action_speed_p_2 -> {
                _setPlaybackSpeed(30)
                item.isChecked = true
            }
            R.id.action_speed_p_1 -> {
                _setPlaybackSpeed(25)
                item.isChecked = true
            }
            R.id.action_speed_normal -> {
                _setPlaybackSpeed(20)
                item.isChecked = true
            }
            R.id.action_speed_m_1 -> {
                _setPlaybackSpeed(15)
                item.isChecked = true
            }
            R.id.action_speed_m_2 -> {
                _setPlaybackSpeed(10)
                item.isChecked = true
            }
            R.id.action_audio -> {
                val audioDialog = TrackOptionsDialog()
                // track type 1: audio
                audioDialog.show(this, player, 1, "Audio")
            }
            R.id.action_subtitle -> {
                val subtitleDialog = TrackOptionsDialog()
                // track type 3: text
                subtitleDialog.show(this, player, 3, "Subtitle")
            }
        }
        return super.onOptionsItemSelected(item)
    }

    // At or below API 23 the player is tied to the resumed state; above that, onStart and onStop
    // own it.
    override fun onPause() {
        super.onPause()
        if (Build.VERSION.SDK_INT <= 23) {
            binding.playerView.onPause()
            releasePlayer()
        }
    }

    override fun onResume() {
        super.onResume()
        // On newer versions this creates a player only when none exists, for example after
        // onNewIntent released it without a stop and start.
        if (Build.VERSION.SDK_INT <= 23 || player == null) {
            initializePlayer()
            binding.playerView.onResume()
        }
    }

    // Snapshots the live player first so that the bundle holds the current position. If the player
    // is already released, the fields still hold what releasePlayer saved.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveTrackParameters()
        saveCurrentPosition()
        outState.putBundle(KEY_TRACK_SELECTION_PARAMETERS, trackSelectionParameters!!.toBundle())
        outState.putBoolean(KEY_AUTO_PLAY, playWhenReady)
        outState.putInt(KEY_ITEM_INDEX, currentItemIndex)
        outState.putLong(KEY_POSITION, startPosition)
    }

    override fun onStart() {
        super.onStart()
        if (Build.VERSION.SDK_INT > 23) {
            initializePlayer()
            binding.playerView.onResume()
        }
    }

    override fun onStop() {
        super.onStop()
        if (Build.VERSION.SDK_INT > 23) {
            binding.playerView.onPause()
            releasePlayer()
        }
    }

    // Saves state before release, since the player's values cannot be read afterwards. mediaItems
    // is cleared so that the next initializePlayer reads the intent again.
    private fun releasePlayer() {
        if (player != null) {
            saveTrackParameters()
            saveCurrentPosition()
            handler?.stop()
            player?.release()
            player = null
            binding.playerView.setPlayer(null)
            mediaItems = emptyList()
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // The player view gets the first chance at key events; the activity sees an event only if
        // the view does not handle it.
        return event != null && binding.playerView.dispatchKeyEvent(event) || super.dispatchKeyEvent(event)
    }

    private fun saveCurrentPosition() {
        val player = player
        if (player != null) {
            playWhenReady = player.playWhenReady
            currentItemIndex = player.currentMediaItemIndex
            // contentPosition is clamped so that a negative value is never stored as the restore
            // position.
            startPosition = Math.max(0L, player.contentPosition)
        }
    }

    private fun saveTrackParameters() {
        val player = player
        if (player != null) {
            trackSelectionParameters = player.trackSelectionParameters
        }
    }

    // The prefer_extension_decoders intent extra is passed to PlayerFactories.renderersFactory.
    private fun configureDecoders(playerBuilder: ExoPlayer.Builder, preferExtensionDecoders: Boolean) {
        playerBuilder.setRenderersFactory(PlayerFactories.renderersFactory(this, preferExtensionDecoders))
    }

    // A missing item is skipped, and a tinting failure is logged instead of thrown, so the menu is
    // still built.
    private fun tintMenuItem(menu: Menu, itemId: Int, color: Int) {
        val item = menu.findItem(itemId)
        if (item != null) {
            try {
                MenuTinter.tint(this, item, color)
            } catch (e: Exception) {
                ErrorLogger.logException(e, false)
            }
        }
    }

    inner class PlayerListener : Player.Listener {
        /**
         * Only automatic playlist advances refresh the buttons here; seekToNext and seekToPrevious
         * refresh them themselves.
         */
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO) updateButtonVisibility()
        }

        /**
         * Keeps isPlaying and the icon in step with changes made outside setPlaying, such as the
         * player pausing on audio focus loss.
         */
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            isPlaying = playWhenReady
            binding.playButton.setImageResource(if (isPlaying) R.drawable.player_pause else R.drawable.player_play)
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_BUFFERING -> binding.bufferingView.animate().alpha(1f).setDuration(100)
                Player.STATE_READY -> binding.bufferingView.animate().alpha(0f).setDuration(100)
                // Unless repeat-once is chosen, an ended item moves on to the next one when the
                // next button is enabled.
                Player.STATE_ENDED -> {
                    if (mRepeatAction == R.id.action_repeat_once) {
                    } else if (binding.nextButton.isEnabled) {
                        seekToNext()
                    } else if (mRepeatAction == R.id.action_repeat_all) {
                    }
                }
                Player.STATE_IDLE -> {}
                else -> {}
            }
        }

        /**
         * On any playback error, the current item's URI is offered to another app and this screen
         * closes.
         */
        override fun onPlayerError(error: PlaybackException) {
            try {
                Toast.makeText(this@VideoActivity, R.string.file_playing_error, Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                ErrorLogger.logException(e, false)
            }
            openInExternalApp()
            finish()
        }

        /**
         * The menu is refreshed on every call, even for the same Tracks object; the warnings are
         * only for a new object. With allowExceedsCapabilities true, a warning appears only when
         * no track of that type can be played at all.
         */
        override fun onTracksChanged(newTracks: Tracks) {

            refreshOptionsMenu()

            if (newTracks === tracks) {
                return
            }
            // track type 2: video
            if (newTracks.containsType(2)
                    && !newTracks.isTypeSupported( /* trackType= */2,  /* allowExceedsCapabilities= */true)) {
                showMessageRes(R.string.error_unsupported_video)
            }
            // track type 1: audio
            if (newTracks.containsType(1)
                    && !newTracks.isTypeSupported( /* trackType= */1,  /* allowExceedsCapabilities= */true)) {
                showMessageRes(R.string.error_unsupported_audio)
            }
            tracks = newTracks
        }
    }

    private fun refreshOptionsMenu() {
        invalidateOptionsMenu()
    }

    // Stops the old timer before starting a new one so that two timers never update the UI at
    // once.
    private fun startProgressTimer() {
        handler?.stop()
        handler = ProgressTimer()
        handler?.setListener { pos: Long -> updateSeekUi(pos) }
        handler?.start()
    }

    // The position argument is not used; the live player is read instead. The check on duration
    // returns when the duration is zero or negative, which is how an unknown duration is reported.
    // Both bars work in whole seconds: a 125400 ms duration at 61999 ms gives a max of 125 and a
    // progress of 61. The overlay hides after 4000 ms without a touch when it is shown, or when
    // locked with the top bar fully visible.
    private fun updateSeekUi(position: Long) {
        if (player == null) return
        val currentPosition = player!!.currentPosition
        val duration = player!!.duration
        if (duration <= 0) return
        try {
            binding.totalTimeText.text = MediaFileUtils.formatDuration(duration)
            binding.currentTimeText.text = MediaFileUtils.formatDuration(currentPosition)
            val totalDuration = duration.toInt() / 1000
            binding.progressBar.max = totalDuration
            binding.progressBar.progress = currentPosition.toInt() / 1000
            binding.seekBar.max = totalDuration
            binding.seekBar.progress = currentPosition.toInt() / 1000
            if (System.currentTimeMillis() - mLastTouchTime > 4000 && (mShowControls || isLocked && binding.topControls.alpha == 1f)) {
                hideControls()
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e, false)
        }
    }

    // Example: 3725000 ms is 3725 s and formats as 01:02:05, while 65000 ms formats as 01:05.
    // Locale.ENGLISH keeps the digits ASCII.
    private fun formatTime(timeMs: Long): String {
        val totalSeconds = (timeMs / 1000).toInt()
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        return if (hours > 0) {
            String.format(Locale.ENGLISH, "%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds)
        }
    }

    // prev and next start disabled and dimmed until updateButtonVisibility reads the playlist.
    // Both double-tap views step by 10.
    private fun initViews() {

        applyWindowInsets(binding.bottomControls)

        binding.playerView.setControllerVisibilityListener(this)
        binding.playerView.requestFocus()

        binding.prevButton.isEnabled = false
        binding.prevButton.alpha = 0.4f

        binding.nextButton.isEnabled = false
        binding.nextButton.alpha = 0.4f

        binding.rewindSeekView.setType(DoubleTapSeekView.SeekDirection.RW)
        binding.rewindSeekView.setInterval(10)
        binding.forwardSeekView.setType(DoubleTapSeekView.SeekDirection.FF)
        binding.forwardSeekView.setInterval(10)
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Only drags by the user seek; the timer's own progress updates return early. Progress
            // is in seconds, so 42 seeks to 42000 ms.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (!fromUser) {
                    return
                }
                player?.seekTo((progress * 1000).toLong())
                binding.progressBar.progress = progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        binding.lockContainer.setOnClickListener(this)
        // The rotate view is looked up by id and may be absent, hence the ?.
        findViewById<View>(R.id.rl_rotate)?.setOnClickListener(this)
        binding.topControls.setOnClickListener(this)
        binding.nextButton.setOnClickListener(this)
        binding.prevButton.setOnClickListener(this)
        binding.resizeButton.setOnClickListener(this)
        binding.playButton.setOnClickListener(this)
        binding.rewindButton.setOnClickListener(this)
        binding.forwardButton.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_prev -> {
                if (binding.prevButton.isEnabled)
                    seekToPrevious()
            }
            R.id.iv_next -> {
                if (binding.nextButton.isEnabled)
                    seekToNext()
            }
            R.id.iv_play -> setPlaying(!isPlaying)
            R.id.iv_screen_resize -> {
                // cycles the player view's resize modes 0 -> 3 -> 4 -> 1 -> 2 -> 0
                when (aspectRatioMode) {
                    0 -> {
                        aspectRatioMode = 3
                        binding.resizeButton.setImageResource(R.drawable.player_screen_origin)
                    }
                    1 -> {
                        aspectRatioMode = 2
                        binding.resizeButton.setImageResource(R.drawable.player_screen_adaptive)
                    }
                    2 -> {
                        aspectRatioMode = 0
                        binding.resizeButton.setImageResource(R.drawable.player_screen_fit)
                    }
                    3 -> {
                        aspectRatioMode = 4
                        binding.resizeButton.setImageResource(R.drawable.player_screen_fit)
                    }
                    4 -> {
                        aspectRatioMode = 1
                        binding.resizeButton.setImageResource(R.drawable.player_screen_adaptive)
                    }
                }
                binding.playerView.resizeMode = aspectRatioMode
                // scale to fit with cropping
                player?.videoScalingMode = 2
            }
            R.id.rl_lock -> {
                // Locking hides the whole overlay and unlocking restores it. The icon follows the
                // new state.
                isLocked = !isLocked
                if (isLocked) {
                    hideControls()
                } else {
                    showControls()
                }
                binding.lockIcon.setImageResource(if (this.isLocked) R.drawable.lock else R.drawable.unlock)
            }
            R.id.rl_rotate -> {
                // Toggles between fixed portrait and sensor landscape. isPortrait starts true,
                // which matches the sensor-portrait orientation set in onCreate.
                this.isPortrait = !this.isPortrait
                requestedOrientation = if (this.isPortrait) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            }
            R.id.iv_ff10 -> seekBy(10)
            R.id.iv_bf10 -> seekBy(-10)
        }
    }

    // mShowControls records whether the full overlay is showing. initialBrightness and mIniVolume
    // are -1 until a drag first reads them; scheduleSeekUpdate resets them when the finger lifts.
    private var mShowControls = true
    private var initialBrightness = -1f
    private var mIniVolume = -1
    private var mWidth = 0
    // Hides the system bars and fades the controls out while the thin progress bar fades in, so
    // the position stays visible. The views become GONE only when the lock container's fade ends,
    // so they stop taking touches afterwards. Setting that listener replaces any listener left on
    // the same animator by showControls.
    private fun hideControls() {
        if (Build.VERSION.SDK_INT >= 30) {
            val windowInsetsController = binding.rootView.windowInsetsController
            windowInsetsController?.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
        } else {
            val decorView = binding.rootView
            val uiOptions = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LOW_PROFILE)
            decorView.systemUiVisibility = uiOptions
        }
        mShowControls = false
        binding.progressBar.animate().alpha(1f)
        binding.topControls.animate().alpha(0f)
        binding.centerControls.animate().alpha(0f)
        binding.bottomControls.animate().alpha(0f)
        binding.extraControls.animate().alpha(0f)
        binding.lockContainer.animate().alpha(0f).setListener(object : SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                binding.topControls.visibility = View.GONE
                binding.centerControls.visibility = View.GONE
                binding.bottomControls.visibility = View.GONE
                binding.extraControls.visibility = View.GONE
                binding.lockContainer.visibility = View.GONE
            }
        })
    }

    // Views are made VISIBLE before their fade-in, since a GONE view would not show its alpha
    // change. The end listeners apply VISIBLE again once each fade finishes.
    private fun showControls() {
        // While locked, only the top bar and the lock button are brought back; the system bars
        // stay hidden.
        if (isLocked) {
            binding.lockContainer.visibility = View.VISIBLE
            binding.lockContainer.animate().alpha(1f).setListener(null)
            binding.topControls.visibility = View.VISIBLE
            binding.topControls.animate().alpha(1f).setListener(object : SimpleAnimatorListener() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    binding.topControls.visibility = View.VISIBLE
                }
            })
        } else {
            if (Build.VERSION.SDK_INT >= 30) {
                val windowInsetsController = binding.rootView.windowInsetsController
                windowInsetsController?.show(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
            } else {
                val decorView = binding.rootView
                val uiOptions = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
                decorView.systemUiVisibility = uiOptions
            }
            binding.progressBar.animate().alpha(0f)
            binding.topControls.visibility = View.VISIBLE
            binding.centerControls.visibility = View.VISIBLE
            binding.bottomControls.visibility = View.VISIBLE
            binding.extraControls.visibility = View.VISIBLE
            binding.lockContainer.visibility = View.VISIBLE
            mShowControls = true
            binding.topControls.animate().alpha(1f)
            binding.centerControls.animate().alpha(1f)
            binding.bottomControls.animate().alpha(1f)
            binding.extraControls.animate().alpha(1f)
            binding.lockContainer.animate().alpha(1f).setListener(object : SimpleAnimatorListener() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    binding.topControls.visibility = View.VISIBLE
                    binding.centerControls.visibility = View.VISIBLE
                    binding.bottomControls.visibility = View.VISIBLE
                    binding.extraControls.visibility = View.VISIBLE
                    binding.lockContainer.visibility = View.VISIBLE
                }
            })
        }
    }

    private var isPlaying = true
    // Ignored while locked, so a locked screen cannot be paused from the play button.
    private fun setPlaying(playing: Boolean) {
        if (isLocked) return
        isPlaying = playing
        player?.playWhenReady = isPlaying
        binding.playButton.setImageResource(if (isPlaying) R.drawable.player_pause else R.drawable.player_play)
    }

    var isPortrait = true

    // Resets both bars to 0 and restarts the timer. While the player is idle, both buttons stay
    // disabled. Otherwise they follow hasNextMediaItem and hasPreviousMediaItem, which in
    // ExoPlayer take the repeat mode into account.
    private fun updateButtonVisibility() {
        binding.progressBar.progress = 0
        binding.seekBar.progress = 0

        startProgressTimer()

        player?.let {
            if (it.playbackState == Player.STATE_IDLE) {
                binding.prevButton.isEnabled = false
                binding.prevButton.alpha = 0.4f
                binding.nextButton.isEnabled = false
                binding.nextButton.alpha = 0.4f
            } else {
                binding.nextButton.isEnabled = it.hasNextMediaItem()
                binding.nextButton.alpha = if (it.hasNextMediaItem()) 1f else 0.4f
                binding.prevButton.isEnabled = it.hasPreviousMediaItem()
                binding.prevButton.alpha = if (it.hasPreviousMediaItem()) 1f else 0.4f

            }
        }
    }

    private fun seekToPrevious() {
        // mediaIndex moves one step with the seek.
        --mediaIndex
        player?.seekToPrevious()
        updateButtonVisibility()
    }

    private fun seekToNext() {
        ++mediaIndex
        player?.seekToNext()
        updateButtonVisibility()
    }


    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null){
            // When the detector consumes an event, such as a tap's up or a double tap's second
            // down, the switch below is skipped. onScroll does not consume events, so a drag's
            // final ACTION_UP reaches the switch and commits the previewed seek.
            if (gestureDetector.onTouchEvent(event)) return true
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> mLastTouchTime = System.currentTimeMillis()
                MotionEvent.ACTION_UP -> {
                    binding.overlayText.alpha = 0f
                    binding.seekInfoText.alpha = 0f
                    scheduleSeekUpdate()
                }
            }
        }
        return super.onTouchEvent(event)
    }

    private val gestureDetector: GestureDetector by lazy {
        GestureDetector(this, GestureListener())
    }

    // -1 means no pending seek. A horizontal drag sets a target in ms, and message 3 in
    // messageHandler applies it.
    private var seekPosition: Long = -1

    inner class GestureListener : GestureDetector.SimpleOnGestureListener() {

        /**
         * The direction and the half are fixed once per gesture, at the first onScroll after
         * onDown.
         */
        private var isHorizontalScroll = false
        private var isRightHalf = false
        private var firstScroll = false

        override fun onDoubleTap(e: MotionEvent): Boolean {
            if (isLocked) return true
            // The left half of the display rewinds 10 s and the right half forwards 10 s.
            // Returning true while locked still consumes the tap.
            if (e.rawX < windowManager.defaultDisplay.width / 2) {
                binding.rewindSeekView.playAnimation()
                seekBy(-10)
            } else {
                binding.forwardSeekView.playAnimation()
                seekBy(10)
            }
            hideControls()
            return true
        }

        override fun onDown(e: MotionEvent): Boolean {
            firstScroll = true
            return super.onDown(e)
        }

        /**
         * Uses total movement from the gesture start (e1), not the per-step distances, so each
         * value is relative to the volume, brightness or position at the start. Dragging right
         * gives a positive seek fraction: 540 px on a 1080 px view gives 0.5. Dragging up gives a
         * positive level change: 300 px on a 1200 px view gives 0.25.
         */
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            try {
                if (!isLocked) {
                    val oldX = e1?.x ?: 0f
                    val oldY = e1?.y ?: 0f

                    val totalScrollY = oldY - e2.y
                    val totalScrollX = oldX - e2.x

                    if (firstScroll) {
                        isHorizontalScroll = Math.abs(distanceX) >= Math.abs(distanceY)
                        isRightHalf = oldX > mWidth * 0.5f
                        firstScroll = false
                    }

                    if (isHorizontalScroll) {
                        seekTheVideo(-totalScrollX / binding.playerView.width)
                    } else {
                        val percent = totalScrollY / binding.playerView.height
                        if (isRightHalf) {
                            adjustVolume(percent)
                        } else {
                            adjustBrightness(percent)
                        }
                    }
                }
            } catch (e: Exception) {
                ErrorLogger.logException(e, false)
            }
            return super.onScroll(e1, e2, distanceX, distanceY)
        }

        /**
         * While locked, showControls brings back only the top bar and the lock button.
         */
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            if (mShowControls) {
                hideControls()
            } else {
                showControls()
            }
            return true
        }
    }

    // Only computes the target and the label; the seek happens when the finger lifts. The reach is
    // capped at the smaller of 100 s and the time left. Example: at 30000 of 600000 ms with a
    // fraction of 0.5, the cap is 100000, giving +50000 and a target of 80000 labelled "+50s". A
    // backward drag past 0 sets the target to 0 and the offset to minus the current position. The
    // label is left unchanged while the offset is under one second.
    private fun seekTheVideo(deltaMovePercentage: Float) {
        binding.seekInfoText.alpha = 1f
        val currentPosition = player!!.currentPosition
        val duration = player!!.duration
        val maxSeek = Math.min(100000L, duration - currentPosition)
        var seekingTime = (deltaMovePercentage * maxSeek).toLong()
        seekPosition = currentPosition + seekingTime
        if (seekPosition > duration) seekPosition = duration else if (seekPosition <= 0) {
            seekPosition = 0
            seekingTime = -currentPosition
        }
        val seekIn = seekingTime.toInt() / 1000
        if (seekIn != 0) {
            val seekSign = if (seekIn > 0) "+" else ""
            val strPosition = "$seekSign${seekIn}s"
            val builder = RichTextBuilder(this)
            builder.append("$strPosition").append("\n").newStyle().setTextSizeSp(18f).apply().append(
                    " " + formatTime(seekPosition) + " / " + MediaFileUtils.formatDuration(duration) + " ")
            binding.seekInfoText.text = builder.text
        }
    }

    // The baseline volume is read on the first call of a drag. Example: with max 15, baseline 5
    // and fraction 0.4, the result is 6 + 5 = 11, shown as 73%. With fraction -0.5, -7 + 5 = -2 is
    // clamped to 0. The flags value of 0 sets the volume without further system behaviour.
    private fun adjustVolume(percent: Float) {
        if (mIniVolume == -1) {
            mIniVolume = mAudioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)
            if (mIniVolume < 0) mIniVolume = 0
        }

        binding.overlayText.alpha = 1f
        val newVolume = (mMaxVolume * percent).toInt() + mIniVolume
        var tempVolume = if (newVolume > mMaxVolume) mMaxVolume else newVolume
        if (tempVolume < 0) tempVolume = 0
        mAudioManager!!.setStreamVolume(AudioManager.STREAM_MUSIC, tempVolume, 0)
        val tempPercent = (tempVolume * 1.0 / mMaxVolume * 100).toInt()
        binding.overlayText.text = "${getString(R.string.volume)}:$tempPercent%"
    }

    // A negative window brightness means the window follows the system setting, so a baseline at
    // or below 0 becomes 0.5. The result is clamped to 0.01..1 and affects only this window.
    // Example: 0.5 + 0.3 gives 0.8, shown as 80%. The 0.01 floor is displayed as 0%.
    private fun adjustBrightness(percent: Float) {
        binding.overlayText.alpha = 1f
        if (initialBrightness < 0) {
            initialBrightness = window.attributes.screenBrightness
            if (initialBrightness <= 0) {
                initialBrightness = 0.5f
            } else if (initialBrightness < 0.01f) {
                initialBrightness = 0.01f
            }
        }
        val lpa = window.attributes
        lpa.screenBrightness = initialBrightness + percent
        if (lpa.screenBrightness > 1.0f) {
            lpa.screenBrightness = 1.0f
        } else if (lpa.screenBrightness < 0.01f) {
                lpa.screenBrightness = 0.01f
        }
        val brightness = (lpa.screenBrightness * 100).toInt()
        binding.overlayText.text = "${getString(R.string.brightness)}:${if (brightness == 1) 0 else brightness}%"
        window.attributes = lpa
    }

    // A relative jump in seconds from the current position. It also drops any pending drag target
    // so that a lift does not override it.
    private fun seekBy(seconds: Int) {
        val currentPosition = player?.currentPosition
        currentPosition?.let {
            try {
                player?.seekTo(it + (seconds * 1000))
                seekPosition = -1
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Runs on the main looper. Message 3 applies the pending drag target and then clears it.
    private val messageHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 3) {
                try {
                    player!!.seekTo(seekPosition.toInt().toLong())
                    seekPosition = -1
                } catch (e: Exception) {
                    ErrorLogger.logException(e, false)
                }
            }
        }
    }

    // Called when the finger lifts. It clears the baselines so that the next drag reads them
    // again. Any queued message 3 is removed first, so only one commit is pending.
    private fun scheduleSeekUpdate() {
        initialBrightness = -1f
        mIniVolume = -1
        if (seekPosition >= 0) {
            messageHandler.removeMessages(3)
            messageHandler.sendEmptyMessage(3)
        }
        messageHandler.removeMessages(4)
        messageHandler.sendEmptyMessageDelayed(4, 500)
    }

    // Pitch stays at 1. The integer code is turned into a speed by PlaybackHelper.speedFor.
    private fun _setPlaybackSpeed(speed: Int) {
        try {
            player?.setPlaybackParameters(
                    PlaybackParameters(PlaybackHelper.speedFor(speed), 1f))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun openInExternalApp() {
        try {
            val mediaItem = player?.currentMediaItem ?: return
            val uri = mediaItem.localConfiguration?.uri ?: return
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(uri, "video/*")
            startActivity(intent)
        } catch (e: Exception) {
            ErrorLogger.logException(e, false)
        }
    }

    // The text is resolved from resources and shown as a long toast on the application context.
    private fun showMessageRes(msgId: Int) {
        val msg = getString(msgId)
        showToast(msg)
    }

    private fun showToast(msg: String) {
        Toast.makeText(applicationContext, msg, Toast.LENGTH_LONG).show()
    }
}
