/*
 * Maps the video player layout onto typed fields: the player view, the double-tap seek areas, the
 * progress and text overlays, and the rows of playback, lock and resize controls. The layout has
 * no includes, so mapBindings works from the id table alone. It places each view at its slot in a
 * 23-slot array, with the root at 0. The private constructor casts slot by slot, and inflate
 * reaches the same binding through DataBinder.inflate.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.pelledex.gallery.R;
import com.pelledex.gallery.view.DoubleTapSeekView;

/**
 * Binding of layout activity_video (root tag "layout/activity_video_0"): video player
 * (VideoActivity).
 */
public class ActivityVideoBinding extends ViewDataBinding {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts, so there is no include table. Slot 1 is an ordinary view here,
        // unlike the screens that include a toolbar.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.playerView, 1);
        sViewsWithIds.put(R.id.rewindSeekView, 2);
        sViewsWithIds.put(R.id.forwardSeekView, 3);
        sViewsWithIds.put(R.id.bufferingView, 4);
        sViewsWithIds.put(R.id.overlayText, 5);
        sViewsWithIds.put(R.id.seekInfoText, 6);
        sViewsWithIds.put(R.id.progressBar, 7);
        sViewsWithIds.put(R.id.topControls, 8);
        sViewsWithIds.put(R.id.centerControls, 9);
        // Several fields are named differently from their ids: iv_bf10 goes to rewindButton,
        // iv_prev to prevButton, iv_play to playButton, iv_next to nextButton and iv_ff10 to
        // forwardButton. The slot number is what links each id to its field.
        sViewsWithIds.put(R.id.iv_bf10, 10);
        sViewsWithIds.put(R.id.iv_prev, 11);
        sViewsWithIds.put(R.id.iv_play, 12);
        sViewsWithIds.put(R.id.iv_next, 13);
        sViewsWithIds.put(R.id.iv_ff10, 14);
        sViewsWithIds.put(R.id.bottomControls, 15);
        sViewsWithIds.put(R.id.currentTimeText, 16);
        sViewsWithIds.put(R.id.seekBar, 17);
        sViewsWithIds.put(R.id.totalTimeText, 18);
        sViewsWithIds.put(R.id.extraControls, 19);
        // Likewise, rl_lock lands in lockContainer and iv_screen_resize in resizeButton, so
        // searching for the id will not find the field.
        sViewsWithIds.put(R.id.rl_lock, 20);
        sViewsWithIds.put(R.id.lockIcon, 21);
        sViewsWithIds.put(R.id.iv_screen_resize, 22);
    }

    public final FrameLayout rootView;
    public final StyledPlayerView playerView;
    public final DoubleTapSeekView rewindSeekView;
    public final DoubleTapSeekView forwardSeekView;
    public final ProgressBar bufferingView;
    public final TextView overlayText;
    public final TextView seekInfoText;
    public final ProgressBar progressBar;
    public final LinearLayout topControls;
    public final LinearLayout centerControls;
    public final AppCompatImageView rewindButton;
    public final AppCompatImageView prevButton;
    public final AppCompatImageView playButton;
    public final AppCompatImageView nextButton;
    public final AppCompatImageView forwardButton;
    public final LinearLayout bottomControls;
    public final TextView currentTimeText;
    public final SeekBar seekBar;
    public final TextView totalTimeText;
    public final LinearLayout extraControls;
    public final FrameLayout lockContainer;
    public final AppCompatImageView lockIcon;
    public final AppCompatImageView resizeButton;

    public long dirtyFlags;

    public ActivityVideoBinding(BindingComponent bindingComponent, View root) {
        // 23 is one past the highest slot, 22. Adding a view means a new slot here, in the id
        // table and in the constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private ActivityVideoBinding(BindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        this.playerView = (StyledPlayerView) bindings[1];
        this.rewindSeekView = (DoubleTapSeekView) bindings[2];
        this.forwardSeekView = (DoubleTapSeekView) bindings[3];
        this.bufferingView = (ProgressBar) bindings[4];
        this.overlayText = (TextView) bindings[5];
        this.seekInfoText = (TextView) bindings[6];
        this.progressBar = (ProgressBar) bindings[7];
        this.topControls = (LinearLayout) bindings[8];
        this.centerControls = (LinearLayout) bindings[9];
        this.rewindButton = (AppCompatImageView) bindings[10];
        this.prevButton = (AppCompatImageView) bindings[11];
        this.playButton = (AppCompatImageView) bindings[12];
        this.nextButton = (AppCompatImageView) bindings[13];
        this.forwardButton = (AppCompatImageView) bindings[14];
        this.bottomControls = (LinearLayout) bindings[15];
        this.currentTimeText = (TextView) bindings[16];
        this.seekBar = (SeekBar) bindings[17];
        this.totalTimeText = (TextView) bindings[18];
        this.extraControls = (LinearLayout) bindings[19];
        // The rl_lock view is cast to FrameLayout. Any other element type in the layout makes
        // construction throw ClassCastException.
        this.lockContainer = (FrameLayout) bindings[20];
        this.lockIcon = (AppCompatImageView) bindings[21];
        this.resizeButton = (AppCompatImageView) bindings[22];
        this.rootView = (FrameLayout) bindings[0];
        this.rootView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Nothing is bound from variables, so executing only clears the dirty flags.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    /**
     * Creates the tree with a null parent and no attach. The returned type is inferred as
     * ActivityVideoBinding from the generic DataBinder.inflate.
     */
    public static ActivityVideoBinding inflate(LayoutInflater inflater) {
        return DataBinder.inflate(inflater, R.layout.activity_video, null, false);
    }
}
