/*
 * Plays two generated MP4 files in VideoActivity, launched by an ACTION_SEND intent that carries
 * both file URIs in its ClipData. The tests check playlist navigation, play and pause, ten-second
 * seeks, drag and double-tap gestures for seeking, volume and brightness, the lock, rotation,
 * resize modes, auto-hide of the controls, the toolbar menu and the error path for a missing file.
 * Time is driven by idling the main looper. The local settle advances 200 ms after each click,
 * gesture or menu action, while HomeScreen.settle with a condition waits for the player's duration
 * or for the activity to finish. The videos are assembled box by box in memory by writeVideo,
 * moov, box and ints. The controller field lets stop tear down whichever activity is current.
 */
package com.pelledex.gallery.ui.activity.b.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.pelledex.gallery.HomeScreen;
import com.pelledex.gallery.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The player started by a SEND intent for two videos, as another app shares them. Robolectric has
 * no codecs, so the videos (30 s, one H.263 track) play without a picture: the player's state is
 * followed instead.
 */
@RunWith(RobolectricTestRunner.class)
// The auto-hide reads System.currentTimeMillis: instrumenting the player's package puts it on the
// test's clock.
@Config(instrumentedPackages = "com.pelledex.gallery.ui.activity.b.video")
public class VideoActivityTest {

    private File first;
    private File second;
    private ActivityController<VideoActivity> controller;
    private VideoActivity activity;

    @Before
    public void start() throws Exception {
        File folder = new File("target/video-media/Movies");
        // Both files are rewritten on every run, so each test starts from the same two 30 s
        // videos.
        first = writeVideo(new File(folder, "first.mp4"));
        second = writeVideo(new File(folder, "second.mp4"));
        activity = launch(first, second);
        // Waits until the player reports a positive duration, so tests read positions only once
        // the first file has been prepared.
        HomeScreen.settle(() -> player().getDuration() > 0);
    }

    @After
    public void stop() {
        // The missing-file test destroys the first controller itself and relaunches, reassigning
        // this field, so only the current activity is torn down here.
        controller.pause().stop().destroy();
    }

    private VideoActivity launch(File... files) {
        // The first URI goes into a raw-URI clip with a null label, and the remaining files are
        // added as further items. At least one file is required, because files[0] is read
        // unconditionally.
        ClipData clip = ClipData.newRawUri(null, Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("video/*");
        intent.setClipData(clip);
        controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        settle();
        return controller.get();
    }

    private static void settle() {
        settle(200);
    }

    /** Runs the main looper's clock on (the controls hide 4 s after the last touch). */
    private static void settle(int millis) {
        // idleFor advances the main looper's clock and runs everything due by then. Delayed work
        // such as the 4 s auto-hide runs only when a test idles that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private Player player() {
        return ((StyledPlayerView) activity.findViewById(R.id.playerView)).getPlayer();
    }

    private String currentName() {
        // The last path segment of a file URI is the file name, as in "first.mp4".
        return player().getCurrentMediaItem().localConfiguration.uri.getLastPathSegment();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /** Taps the item in the player's action bar (the toolbar in the top controls), as a user would. */
    private void menu(int id) {
        Menu bar = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // Fails with the item's id when the toolbar menu lacks it, instead of letting
        // performIdentifierAction quietly do nothing.
        assertNotNull("menu item " + id, bar.findItem(id));
        bar.performIdentifierAction(id, 0);
        settle();
    }

    private void touch(int action, long downTime, long time, float x, float y) {
        // Events come from MotionEvent's pool with no meta state, and each is recycled once
        // dispatched.
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }

    private void drag(float fromX, float fromY, float toX, float toY) {
        // A drag is ACTION_DOWN, then five moves 20 ms apart, each a fifth of the way, then
        // ACTION_UP at 120 ms. For example, from 0.25 to 0.75 of the width the moves land at 0.35,
        // 0.45, 0.55, 0.65 and 0.75.
        long t = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, t, t, fromX, fromY);
        for (int i = 1; i <= 5; i++) {
            touch(MotionEvent.ACTION_MOVE, t, t + i * 20, fromX + (toX - fromX) * i / 5, fromY + (toY - fromY) * i / 5);
        }
        touch(MotionEvent.ACTION_UP, t, t + 120, toX, toY);
        settle();
    }

    private void doubleTapOnTheRightHalf() {
        // Two taps at three quarters of the width and y 300. Each is held 50 ms, and the second
        // goes down 100 ms after the first lifts.
        float x = activity.getResources().getDisplayMetrics().widthPixels * 0.75f;
        long t = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, t, t, x, 300);
        touch(MotionEvent.ACTION_UP, t, t + 50, x, 300);
        touch(MotionEvent.ACTION_DOWN, t + 150, t + 150, x, 300);
        touch(MotionEvent.ACTION_UP, t + 150, t + 200, x, 300);
        settle();
    }

    @Test
    public void startsOnTheFirstVideoAndNextAndPreviousMoveInThePlaylist() {
        assertEquals(2, player().getMediaItemCount());
        assertEquals("first.mp4", currentName());
        click(R.id.iv_next);
        assertEquals("second.mp4", currentName());
        click(R.id.iv_prev);
        assertEquals("first.mp4", currentName());
    }

    @Test
    public void playButtonPausesAndResumes() {
        assertTrue(player().getPlayWhenReady());
        click(R.id.iv_play);
        assertFalse(player().getPlayWhenReady());
        click(R.id.iv_play);
        assertTrue(player().getPlayWhenReady());
    }

    @Test
    public void forwardAndRewindButtonsSeekTenSeconds() {
        // Pausing first keeps playback from moving the position between reading start and the
        // seek, so a 100 ms tolerance is enough.
        click(R.id.iv_play);
        long start = player().getCurrentPosition();
        click(R.id.iv_ff10);
        assertEquals(start + 10_000, player().getCurrentPosition(), 100);
        click(R.id.iv_bf10);
        assertEquals(start, player().getCurrentPosition(), 100);
    }

    @Test
    public void doubleTapOnTheRightHalfSeeksForward() {
        click(R.id.iv_play);
        long start = player().getCurrentPosition();
        doubleTapOnTheRightHalf();
        assertEquals(start + 10_000, player().getCurrentPosition(), 100);
    }

    @Test
    public void horizontalDragSeeksOnRelease() {
        click(R.id.iv_play);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        drag(width * 0.25f, 300, width * 0.75f, 300);
        // Half the width to the right of a 30 s video at 0 s: +15 s.
        assertEquals(15_000, player().getCurrentPosition(), 1_000);
    }

    @Test
    public void verticalDragOnTheRightRaisesTheVolumeAndOnTheLeftTheBrightness() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // The volume starts at 2 so that a rise is visible. The drags below go upward, from y 300
        // to y 80.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        drag(width * 0.75f, 300, width * 0.75f, 80);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 2);
        drag(width * 0.25f, 300, width * 0.25f, 80);
        assertTrue(activity.getWindow().getAttributes().screenBrightness > 0.5f);
    }

    @Test
    public void lockIgnoresPlayPauseAndBackShowsTheTopBarInsteadOfLeaving() {
        // Locking hides the centre controls, and the play button no longer toggles. playWhenReady
        // stays true from the start of playback.
        click(R.id.rl_lock);
        assertEquals(View.GONE, activity.findViewById(R.id.centerControls).getVisibility());
        click(R.id.iv_play);
        assertTrue(player().getPlayWhenReady());
        activity.onBackPressed();
        settle();
        // While locked, back does not finish the activity but brings the top controls back.
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.topControls).getVisibility());
    }

    @Test
    public void whileLockedADoubleTapDoesNotSeekAndTheLockComesBackWithTheTopBar() {
        click(R.id.iv_play);
        click(R.id.rl_lock);
        settle(1_000);
        long start = player().getCurrentPosition();
        doubleTapOnTheRightHalf();
        assertEquals(start, player().getCurrentPosition(), 100);
        activity.onBackPressed();
        settle(1_000);
        View lock = activity.findViewById(R.id.rl_lock);
        assertEquals(View.VISIBLE, lock.getVisibility());
        // An alpha of 1 means the lock control is fully opaque once shown again.
        assertEquals(1f, lock.getAlpha(), 0.01f);
    }

    @Test
    public void rotateTurnsToLandscapeAndBack() {
        click(R.id.rl_rotate);
        // The first tap requests sensor landscape, and the second returns to portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        click(R.id.rl_rotate);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void resizeCyclesThePlayerViewsModes() {
        StyledPlayerView view = activity.findViewById(R.id.playerView);
        click(R.id.iv_screen_resize);
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, view.getResizeMode());
        click(R.id.iv_screen_resize);
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, view.getResizeMode());
    }

    @Test
    public void controlsHideFourSecondsAfterTheLastTouch() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottomControls).getVisibility());
        // Six seconds is past the 4 s hide delay. The total time text shows the file's 30 s as
        // "00:30".
        settle(6_000);
        assertEquals(View.GONE, activity.findViewById(R.id.bottomControls).getVisibility());
        assertEquals("00:30", ((TextView) activity.findViewById(R.id.totalTimeText)).getText().toString());
    }

    @Test
    public void menuOpenWithHandsTheCurrentVideoToAnotherApp() {
        menu(R.id.action_open_with);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.fromFile(first), intent.getData());
        assertEquals("video/*", intent.getType());
    }

    @Test
    public void menuRepeatSetsThePlayersRepeatMode() {
        menu(R.id.action_repeat_all);
        assertEquals(Player.REPEAT_MODE_ALL, player().getRepeatMode());
        menu(R.id.action_repeat_once);
        assertEquals(Player.REPEAT_MODE_ONE, player().getRepeatMode());
    }

    @Test
    public void menuSpeedSetsThePlaybackSpeed() {
        menu(R.id.action_speed_p_2);
        assertEquals(1.5f, player().getPlaybackParameters().speed, 0.001f);
        menu(R.id.action_speed_m_2);
        assertEquals(0.5f, player().getPlaybackParameters().speed, 0.001f);
    }

    @Test
    public void menuAudioAndSubtitleOpenTheTrackPicker() {
        menu(R.id.action_audio);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Dismissing the audio picker means the showing check after the subtitle action can only
        // pass for a newly shown dialog.
        ShadowDialog.getLatestDialog().dismiss();
        menu(R.id.action_subtitle);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aMissingFileShowsTheErrorAndOffersAnotherApp() {
        // The activity built in start is torn down first. The file is deleted so that it is surely
        // absent before the relaunch.
        controller.pause().stop().destroy();
        File missing = new File("target/video-media/Movies/missing.mp4");
        missing.delete();
        activity = launch(missing);
        // The wait ends when the activity finishes itself. Before finishing, it has shown the
        // playing-error toast and started ACTION_VIEW for the same URI.
        HomeScreen.settle(activity::isFinishing);
        assertEquals(activity.getString(R.string.file_playing_error), ShadowToast.getTextOfLatestToast());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.fromFile(missing), intent.getData());
        assertTrue(activity.isFinishing());
    }

    /** A 30 s MP4 with one H.263 video track of 30 one-second samples. */
    static File writeVideo(File file) throws IOException {
        file.getParentFile().mkdirs();
        // The file is the ftyp, moov and mdat boxes, written in that order.
        byte[] ftyp = box("ftyp", ints("isom", 0x200, "isom"));
        // moov is first built with offset 0 only to learn its length, which does not depend on the
        // offset's value because the offset is a fixed four-byte int.
        byte[] moov = moov(0);
        // The media payload is 30 * 16 = 480 zero bytes, behind mdat's 8-byte header.
        byte[] mdat = box("mdat", new byte[30 * 16]);
        // Rebuilt with the real offset of mdat's payload: ftyp's 20 bytes plus moov's length plus
        // 8 for mdat's header. For a moov of L bytes, that is 28 + L.
        moov = moov(ftyp.length + moov.length + 8);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(ftyp);
            out.write(moov);
            out.write(mdat);
        }
        return file;
    }

    private static byte[] moov(int dataOffset) {
        // The same nine-int matrix is written into both mvhd and tkhd.
        Object[] matrix = {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000};
        byte[] mvhd = box("mvhd", ints(0, 0, 0, 1000, 30_000, 0x10000, 0x01000000, 0, 0), ints(matrix),
                ints(0, 0, 0, 0, 0, 0, 2));
        byte[] tkhd = box("tkhd", ints(7, 0, 0, 1, 0, 30_000, 0, 0, 0, 0), ints(matrix), ints(176 << 16, 144 << 16));
        byte[] mdhd = box("mdhd", ints(0, 0, 0, 1000, 30_000, 0x55c40000));
        byte[] hdlr = box("hdlr", ints(0, 0, "vide", 0, 0, 0), new byte[1]);
        byte[] entry = box("H263", ints(0, 1, 0, 0, 0, 0, (176 << 16) | 144, 0x480000, 0x480000, 0), new byte[38]);
        // stco is the only place the caller's dataOffset ends up.
        byte[] stbl = box("stbl", box("stsd", ints(0, 1), entry), box("stts", ints(0, 1, 30, 1000)),
                box("stsc", ints(0, 1, 1, 30, 1)), box("stsz", ints(0, 16, 30)), box("stco", ints(0, 1, dataOffset)));
        byte[] minf = box("minf", box("vmhd", ints(1, 0, 0)), stbl);
        return box("moov", mvhd, box("trak", tkhd, box("mdia", mdhd, hdlr, minf)));
    }

    /**
     * Each value gets a four-byte slot. An Integer goes in big endian, ByteBuffer's default order,
     * and a String as ASCII bytes, so strings must be exactly four characters. A longer string
     * overflows the buffer, and a shorter one shifts the later values and leaves zeros at the end.
     * Any other type fails the Integer cast.
     */
    private static byte[] ints(Object... values) {
        ByteBuffer buffer = ByteBuffer.allocate(values.length * 4);
        for (Object value : values) {
            if (value instanceof String) {
                buffer.put(((String) value).getBytes(StandardCharsets.US_ASCII));
            } else {
                buffer.putInt((Integer) value);
            }
        }
        return buffer.array();
    }

    private static byte[] box(String type, byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The size counts the 8-byte header, four size bytes plus four type bytes, and every part.
        // For example, box("vmhd", ints(1, 0, 0)) is 8 + 12 = 20 bytes. Boxes nest by passing one
        // box's bytes as a part of another.
        int size = 8;
        for (byte[] part : parts) {
            size += part.length;
        }
        out.writeBytes(ByteBuffer.allocate(4).putInt(size).array());
        out.writeBytes(type.getBytes(StandardCharsets.US_ASCII));
        for (byte[] part : parts) {
            out.writeBytes(part);
        }
        return out.toByteArray();
    }
}
