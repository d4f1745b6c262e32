/*
 * Builds an editable photo collage. onCreate reads a layout spec and photo paths from the intent,
 * configures the PuzzleView, then posts loadPieces, which decodes the photos off the main thread
 * and hands the bitmaps back on the UI thread. Button clicks either act on the selected piece
 * (flip, rotate, replace through a picker result) or toggle one of three seek bars (border,
 * corner, padding) that write straight into the view. Saving renders the view to a file, scans it
 * into the media store, passes through an ad helper and then opens the image viewer. screenWidth,
 * puzzleLayout and photoPaths are set once in onCreate before any loading, and every decode uses
 * screenWidth as its square size.
 */
package com.pelledex.gallery.ui.activity.b.collage;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.google.android.material.snackbar.Snackbar;
import com.pelledex.gallery.R;
import com.pelledex.gallery.ui.activity.b.ImageViewActivity;
import com.pelledex.gallery.ui.activity.b.pick.media.IPActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdPlacement;
import unnamed.AppPrefs;
import unnamed.ActivityUtils;
import unnamed.AdDialogUtils;
import unnamed.BaseActivity3;
import unnamed.BannerAds;
import unnamed.CollageBinding;
import unnamed.ColorPickerBuilder;
import unnamed.ColorPicker;
import com.bumptech.glide.load.DecodeFormat;
import unnamed.ErrorLogger;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import unnamed.MediaType;
import unnamed.PuzzleLayout;
import unnamed.PuzzleLayouts;
import unnamed.PuzzlePiece;
import unnamed.PuzzleView;
import unnamed.SaveCallback;
import kotlin.Unit;
import unnamed.ViewSaver;
import unnamed.ViewUtils;

/**
 * Implements OnClickListener so one onClick serves all nine views registered in initPuzzleView.
 * The switch there has a case for each of them.
 */
public final class CollagePhotoEditActivity extends BaseActivity3 implements View.OnClickListener {

    /**
     * The binding is inflated on the first getBinding() call. In onCreate that first call comes
     * from setContentView, so every later access reuses that same instance.
     */
    public final Lazy binding = LazyKt.lazy(() -> CollageBinding.inflate(getLayoutInflater()));

    public final int modeOne = 1;
    
    public final int modeTwo = 2;

    /**
     * Display width in pixels, set in onCreate. It is used as both the width and the height of
     * every decoded bitmap, so each piece is square: a 1080 px wide screen gives 1080x1080
     * bitmaps.
     */
    public int screenWidth;

    /**
     * Built in onCreate from three intent extras. Its piece count caps how many photos are loaded,
     * and its background color seeds the background color picker.
     */
    public PuzzleLayout puzzleLayout;

    /**
     * Path strings from the "photo_path" extra. The field is null when that extra is missing, and
     * loadPieces treats that case as an error and closes the screen.
     */
    public List photoPaths;

    public final CollageBinding getBinding() {
        return (CollageBinding) this.binding.getValue();
    }

    /**
     * Must run after puzzleLayout is assigned, because checkNotNull throws on null. Lines start
     * switched off, and the theme color is used for the normal line, the selected line and the
     * handle bar.
     */
    public final void initPuzzleView() {
        ActivityUtils.setStatusBarColor(this, getAppPrefs().getThemeColor(), R.attr.colorPrimary);
        PuzzleView puzzleView = getBinding().puzzleView;
        if (puzzleView != null) {
            PuzzleLayout puzzleLayout = this.puzzleLayout;
            Intrinsics.checkNotNull(puzzleLayout);
            puzzleView.setPuzzleLayout(puzzleLayout);
        }
        PuzzleView puzzleView2 = getBinding().puzzleView;
        if (puzzleView2 != null) {
            puzzleView2.setTouchEnable(true);
        }
        PuzzleView puzzleView3 = getBinding().puzzleView;
        if (puzzleView3 != null) {
            puzzleView3.setNeedDrawLine(false);
        }
        PuzzleView puzzleView4 = getBinding().puzzleView;
        if (puzzleView4 != null) {
            puzzleView4.setNeedDrawOuterLine(false);
        }
        PuzzleView puzzleView5 = getBinding().puzzleView;
        if (puzzleView5 != null) {
            puzzleView5.setLineSize(4);
        }
        PuzzleView puzzleView6 = getBinding().puzzleView;
        if (puzzleView6 != null) {
            puzzleView6.setLineColor(getAppPrefs().getThemeColor().data);
        }
        PuzzleView puzzleView7 = getBinding().puzzleView;
        if (puzzleView7 != null) {
            puzzleView7.setSelectedLineColor(getAppPrefs().getThemeColor().data);
        }
        PuzzleView puzzleView8 = getBinding().puzzleView;
        if (puzzleView8 != null) {
            puzzleView8.setHandleBarColor(getAppPrefs().getThemeColor().data);
        }
        PuzzleView puzzleView9 = getBinding().puzzleView;
        if (puzzleView9 != null) {
            puzzleView9.setAnimateDuration(300);
        }
        PuzzleView puzzleView10 = getBinding().puzzleView;
        if (puzzleView10 != null) {
            // Selection only changes the alpha of the four piece buttons: 1.0 when a piece is
            // selected and 0.4 otherwise. The buttons stay clickable, so onClick repeats the
            // hasSelectedPiece check itself.
            puzzleView10.setOnPieceSelectedListener(new PuzzleView.OnPieceSelectedListener() {
                @Override
                public void onPieceSelected(PuzzlePiece piece, int position) {
                    getBinding().btnFlipHorizontal.setAlpha(1.0f);
                    getBinding().btnFlipVertical.setAlpha(1.0f);
                    getBinding().btnReplace.setAlpha(1.0f);
                    getBinding().btnRotate.setAlpha(1.0f);
                }

                @Override
                public void onPieceDeselected() {
                    getBinding().btnFlipHorizontal.setAlpha(0.4f);
                    getBinding().btnFlipVertical.setAlpha(0.4f);
                    getBinding().btnReplace.setAlpha(0.4f);
                    getBinding().btnRotate.setAlpha(0.4f);
                }
            });
        }
        CollagePhotoEditActivity activity = CollagePhotoEditActivity.this;
        // initPuzzleView is only called from onCreate on the main thread, and runOnUiThread runs
        // the action at once on that thread. The padding is therefore already 6 before loading is
        // posted.
        runOnUiThread(() -> CollagePhotoEditActivity.applyDefaultPadding(activity));
        getBinding().btnFlipHorizontal.setOnClickListener(this);
        getBinding().btnFlipVertical.setOnClickListener(this);
        getBinding().btnReplace.setOnClickListener(this);
        getBinding().btnRotate.setOnClickListener(this);
        getBinding().btnBackgroundColor.setOnClickListener(this);
        getBinding().btnBorder.setOnClickListener(this);
        getBinding().btnCorner.setOnClickListener(this);
        getBinding().llBorderColor.setOnClickListener(this);
        getBinding().btnPadding.setOnClickListener(this);
        // Progress goes to setLineSize without scaling, so a progress of 10 sets a line size of
        // 10.
        getBinding().ssBorder.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PuzzleView puzzleView11 = getBinding().puzzleView;
                if (puzzleView11 != null) {
                    puzzleView11.setLineSize(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        // Progress goes straight to setPiecePadding. When the padding bar is shown, its position
        // is first synced from getPiecePadding.
        getBinding().ssPadding.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PuzzleView puzzleView11 = getBinding().puzzleView;
                if (puzzleView11 != null) {
                    puzzleView11.setPiecePadding(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        // Progress goes straight to setPieceRadian. The corner bar is synced from getPieceRadian
        // before it is shown.
        getBinding().ssCornor.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PuzzleView puzzleView11 = getBinding().puzzleView;
                if (puzzleView11 != null) {
                    puzzleView11.setPieceRadian(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
    }

    /**
     * Sets the default piece padding of 6. It is a static helper that takes the activity
     * explicitly, so the lambda in initPuzzleView can call it.
     */
    public static final void applyDefaultPadding(CollagePhotoEditActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        PuzzleView puzzleView = activity.getBinding().puzzleView;
        if (puzzleView != null) {
            puzzleView.setPiecePadding(6.0f);
        }
    }

    /**
     * Loads the smaller of the path count and the layout's piece count. For example, 5 paths with
     * a 3-piece layout load 3 photos, while 2 paths with a 4-piece layout load 2 photos and the
     * filling step repeats them later. Decoding runs on AsyncTask's executor because Glide's
     * submit().get() blocks.
     */
    public final void loadPieces() {
        // With no paths there is nothing to lay out, so the user gets a toast and the activity
        // finishes.
        if (this.photoPaths == null) {
            ActivityUtils.showToast(this, R.string.somthing_happend_wrong, 0, 2, null);
            finish();
            return;
        }
        // Filled on the background thread and read later by the UI-thread tasks. Those tasks are
        // queued only after the last add, so they see the complete list.
        ArrayList pieces = new ArrayList();
        int numberOfPieces;
        List list = this.photoPaths;
        Intrinsics.checkNotNull(list);
        if (list.size() > this.puzzleLayout.getPieceCount()) {
            numberOfPieces = this.puzzleLayout.getPieceCount();
        } else {
            List list2 = this.photoPaths;
            Intrinsics.checkNotNull(list2);
            numberOfPieces = list2.size();
        }
        CollagePhotoEditActivity activity = CollagePhotoEditActivity.this;
        // numberOfPieces is assigned exactly once in the if/else above, so the lambda can capture
        // it as an effectively final local.
        AsyncTask.execute(() -> CollagePhotoEditActivity.loadPiecesInBackground(numberOfPieces, activity, pieces));
    }

    /**
     * Photos load one at a time, in path order. The list reaches the view only once all
     * numberOfPieces loads have succeeded. A load that throws stops loading, hides the progress bar
     * and shows an error toast. A load that returns null is skipped without notice.
     */
    public static final void loadPiecesInBackground(int numberOfPieces, CollagePhotoEditActivity activity, ArrayList pieces) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(pieces, "$pieces");
        for (int i = 0; i < numberOfPieces; i++) {
            try {
                // Decodes one path to a screenWidth-square, center-cropped bitmap. PREFER_RGB_565
                // asks for 2 bytes per pixel instead of the 4 bytes of ARGB_8888, which roughly
                // halves memory per piece. get() blocks this worker thread until the decode
                // finishes or throws.
                Bitmap bitmap = (Bitmap) (activity.imageLoader().requestManager().asBitmap().load((String) activity.photoPaths.get(i)).override(activity.screenWidth, activity.screenWidth).centerCrop().format(DecodeFormat.PREFER_RGB_565)).submit(activity.screenWidth, activity.screenWidth).get();
                if (bitmap != null) {
                    pieces.add(bitmap);
                    // Handover happens inside the iteration that adds the last expected bitmap.
                    // Bitmaps are never passed to the view one by one while loading is still going
                    // on.
                    if (pieces.size() == numberOfPieces) {
                        // Fewer photos than slots: repeat the loaded bitmaps to fill every piece.
                        if (activity.photoPaths.size() < activity.puzzleLayout.getPieceCount()) {
                            // With 2 photos and a 5-piece layout, j runs from 0 to 4 and
                            // addPieceBitmap picks index j % 2, giving 0, 1, 0, 1, 0. Each add is
                            // posted as its own UI task, in order.
                            int limit = activity.puzzleLayout.getPieceCount();
                            for (int j = 0; j < limit; j++) {
                                // j changes each pass and cannot be captured by the lambda, so a
                                // per-iteration copy is taken.
                                int index = j;
                                activity.runOnUiThread(() -> CollagePhotoEditActivity.addPieceBitmap(activity, pieces, index, numberOfPieces));
                            }
                            // Posted after all the addPiece tasks from this thread, so the main
                            // queue runs it after them and the bar disappears only once the pieces
                            // are in place.
                            activity.runOnUiThread(() -> CollagePhotoEditActivity.hideProgress(activity));
                        } else {
                            // In this branch there are at least as many photos as slots, so pieces
                            // holds exactly getPieceCount() bitmaps and they are handed over in a
                            // single setPieces call.
                            activity.runOnUiThread(() -> CollagePhotoEditActivity.setPiecesAndHideProgress(activity, pieces));
                        }
                    }
                }
            } catch (Exception ignored) {
                // Any decode failure, including an out-of-range get on photoPaths, ends the whole
                // load. The return stops the loop, so none of the bitmaps loaded so far reach the
                // view.
                activity.runOnUiThread(() -> {
                    CollagePhotoEditActivity.hideProgress(activity);
                    ActivityUtils.showToast(activity, R.string.somthing_happend_wrong, 0, 2, null);
                });
                return;
            }
        }
    }

    /**
     * The modulo wraps slot indexes past the end of the loaded list back to its start.
     * numberOfPieces is at least 1 here, because it equals the list size once that size reached
     * the target.
     */
    public static final void addPieceBitmap(CollagePhotoEditActivity activity, ArrayList pieces, int iterator, int numberOfPieces) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(pieces, "$pieces");
        PuzzleView puzzleView = activity.getBinding().puzzleView;
        if (puzzleView != null) {
            puzzleView.addPiece((Bitmap)pieces.get(iterator % numberOfPieces));
        }
    }

    /**
     * checkNotNullExpressionValue throws a NullPointerException that names "pbLoading" if the bar
     * is missing, instead of failing later inside hideView.
     */
    public static final void hideProgress(CollagePhotoEditActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullExpressionValue(activity.getBinding().progressBar, "pbLoading");
        ViewUtils.hideView(activity.getBinding().progressBar);
    }

    /**
     * Used when no bitmap needs repeating. It replaces the view's pieces with the loaded list and
     * then hides the loading bar.
     */
    public static final void setPiecesAndHideProgress(CollagePhotoEditActivity activity, ArrayList pieces) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(pieces, "$pieces");
        PuzzleView puzzleView = activity.getBinding().puzzleView;
        if (puzzleView != null) {
            puzzleView.setPieces(pieces);
        }
        Intrinsics.checkNotNullExpressionValue(activity.getBinding().progressBar, "pbLoading");
        ViewUtils.hideView(activity.getBinding().progressBar);
    }

    /**
     * Request code 301 links the picker's answer to onActivityResult. MediaType.PHOTO is passed as
     * the "type" extra.
     */
    public final void openPhotoPicker() {
        startActivityForResult(new Intent(this, IPActivity.class).putExtra("type", MediaType.PHOTO), 301);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Canceled picks and results without a data URI are ignored.
        if (301 == requestCode && -1 == resultCode) {
            Uri imageUri = data != null ? data.getData() : null;
            if (imageUri != null) {
                CollagePhotoEditActivity activity = CollagePhotoEditActivity.this;
                AsyncTask.execute(() -> CollagePhotoEditActivity.loadPhotoFromUri(activity, imageUri));
            }
        }
    }

    /**
     * Uses the same decode settings as the initial load, so a replacement matches the other pieces
     * in size and format. Failures are swallowed, and the collage is left unchanged.
     */
    public static final void loadPhotoFromUri(CollagePhotoEditActivity activity, Uri imageUri) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        try {
            Bitmap bitmap = (Bitmap) (activity.imageLoader().requestManager().asBitmap().load(imageUri).override(activity.screenWidth, activity.screenWidth).centerCrop().format(DecodeFormat.PREFER_RGB_565)).submit(activity.screenWidth, activity.screenWidth).get();
            if (bitmap != null) {
                activity.runOnUiThread(() -> CollagePhotoEditActivity.addBitmapToPuzzle(activity, bitmap));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Runs on the UI thread with the picked bitmap. The picker was only opened after btnReplace
     * found a selected piece.
     */
    public static final void addBitmapToPuzzle(CollagePhotoEditActivity activity, Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        PuzzleView puzzleView = activity.getBinding().puzzleView;
        if (puzzleView != null) {
            puzzleView.addPieceFromBitmap(bitmap, "");
        }
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        switch(view.getId()) {
            case R.id.btnBackgroundColor:
                // The dialog starts at the layout's stored background color. "ok" passes the
                // chosen color to onBackgroundColorPicked, and "cancel" passes to
                // dismissColorDialog.
                ColorPickerBuilder.from(this).setTitle("Choose color").setInitialColor(this.puzzleLayout.getBackgroundColor()).setColorRenderer(ColorPicker.WheelType.FLOWER).setDensity(12).setColorButton("ok", (dialog, which, colors) -> {
                    CollagePhotoEditActivity.onBackgroundColorPicked(CollagePhotoEditActivity.this, dialog, which, colors);
                }).setButton("cancel", (dialog, which) -> {
                    CollagePhotoEditActivity.dismissColorDialog(dialog, which);
                }).build().show();
                break;
            case R.id.btnBorder:
                SeekBar seekBar = getBinding().ssBorder;
                Intrinsics.checkNotNullExpressionValue(seekBar, "ssBorder");
                // A second click on the border button while its bar is showing only hides the bar
                // and resets the icon tint. The line settings stay as they are.
                if (ViewUtils.isVisible(seekBar)) {
                    Intrinsics.checkNotNullExpressionValue(getBinding().ssBorder, "ssBorder");
                    ViewUtils.makeGone(getBinding().ssBorder);
                    getBinding().ivBorder.setColorFilter(Color.BLACK);
                } else {
                    PuzzleView puzzleView = getBinding().puzzleView;
                    if (puzzleView != null) {
                        // The line flag is set from the outer-line flag before that flag flips, so
                        // both end up with the same value. Starting from both false: the first
                        // toggle makes both true and shows the bar. The next click hides the bar.
                        // A third click makes both false, and the bar and the color row stay
                        // hidden.
                        puzzleView.setNeedDrawLine(!puzzleView.isNeedDrawOuterLine());
                    }
                    PuzzleView puzzleView2 = getBinding().puzzleView;
                    if (puzzleView2 != null) {
                        puzzleView2.setNeedDrawOuterLine(!puzzleView2.isNeedDrawOuterLine());
                    }
                    PuzzleView puzzleView3 = getBinding().puzzleView;
                    Intrinsics.checkNotNull(puzzleView3);
                    // With outlines on, only the border bar is shown among the three bars, the
                    // border color row appears, and the bar is moved to the current line size.
                    if (puzzleView3.isNeedDrawOuterLine()) {
                        Intrinsics.checkNotNullExpressionValue(getBinding().ssBorder, "ssBorder");
                        ViewUtils.showView(getBinding().ssBorder);
                        Intrinsics.checkNotNullExpressionValue(getBinding().ssCornor, "ssCornor");
                        ViewUtils.makeGone(getBinding().ssCornor);
                        Intrinsics.checkNotNullExpressionValue(getBinding().ssPadding, "ssPadding");
                        ViewUtils.makeGone(getBinding().ssPadding);
                        Intrinsics.checkNotNullExpressionValue(getBinding().llBorderColor, "llBorderColor");
                        ViewUtils.showView(getBinding().llBorderColor);
                        // A SeekBar is a ProgressBar, so setProgress on this reference moves the
                        // border bar.
                        ProgressBar progressBar = getBinding().ssBorder;
                        if (progressBar != null) {
                            PuzzleView puzzleView4 = getBinding().puzzleView;
                            Intrinsics.checkNotNull(puzzleView4);
                            progressBar.setProgress(puzzleView4.getLineSize());
                        }
                    } else {
                        Intrinsics.checkNotNullExpressionValue(getBinding().ssBorder, "ssBorder");
                        ViewUtils.makeGone(getBinding().ssBorder);
                        Intrinsics.checkNotNullExpressionValue(getBinding().llBorderColor, "llBorderColor");
                        ViewUtils.hideView(getBinding().llBorderColor);
                    }
                    ImageView imageView = getBinding().ivBorder;
                    SeekBar seekBar1 = getBinding().ssBorder;
                    Intrinsics.checkNotNullExpressionValue(seekBar1, "ssBorder");
                    // The border icon gets the theme color only if the bar ended up visible. The
                    // other two icons are always reset to black.
                    imageView.setColorFilter(ViewUtils.isVisible(seekBar1) ? getAppPrefs().getThemeColor().data : Color.BLACK);
                    getBinding().ivCorner.setColorFilter(Color.BLACK);
                    getBinding().ivPadding.setColorFilter(Color.BLACK);
                }
                break;
            case R.id.btnCorner:
                SeekBar seekBar2 = getBinding().ssCornor;
                Intrinsics.checkNotNullExpressionValue(seekBar2, "ssCornor");
                // The corner button works the same way: a click while the bar is visible hides it,
                // and otherwise the corner bar becomes the only visible bar among the three.
                if (ViewUtils.isVisible(seekBar2)) {
                    Intrinsics.checkNotNullExpressionValue(getBinding().ssCornor, "ssCornor");
                    ViewUtils.makeGone(getBinding().ssCornor);
                    getBinding().ivCorner.setColorFilter(Color.BLACK);
                } else {
                    getBinding().ivBorder.setColorFilter(Color.BLACK);
                    getBinding().ivPadding.setColorFilter(Color.BLACK);
                    getBinding().ivCorner.setColorFilter(getAppPrefs().getThemeColor().data);
                    ProgressBar progressBar = getBinding().ssCornor;
                    if (progressBar != null) {
                        PuzzleView puzzleView5 = getBinding().puzzleView;
                        Intrinsics.checkNotNull(puzzleView5);
                        // The radian is a float and is truncated for the seek bar, so 12.7 shows
                        // as 12.
                        progressBar.setProgress((int) puzzleView5.getPieceRadian());
                    }
                    Intrinsics.checkNotNullExpressionValue(getBinding().ssCornor, "ssCornor");
                    ViewUtils.showView(getBinding().ssCornor);
                    Intrinsics.checkNotNullExpressionValue(getBinding().ssBorder, "ssBorder");
                    ViewUtils.makeGone(getBinding().ssBorder);
                    Intrinsics.checkNotNullExpressionValue(getBinding().ssPadding, "ssPadding");
                    ViewUtils.makeGone(getBinding().ssPadding);
                }
                break;
            case R.id.btnFlipHorizontal:
                PuzzleView puzzleView6 = getBinding().puzzleView;
                // Flipping needs a selected piece. Otherwise a LENGTH_LONG (0) snackbar asks the
                // user to pick one first.
                if(puzzleView6 != null && puzzleView6.hasSelectedPiece()) {
                    PuzzleView puzzleView7 = getBinding().puzzleView;
                    if (puzzleView7 != null) {
                        puzzleView7.flipHorizontal();
                    }
                } else {
                    Snackbar.make(getBinding().puzzleView, "Please click the photo that want to mirror", 0).show();
                }
                break;
            case R.id.btnFlipVertical:
                PuzzleView puzzleView8 = getBinding().puzzleView;
                if(puzzleView8 != null && puzzleView8.hasSelectedPiece()) {
                    PuzzleView puzzleView9 = getBinding().puzzleView;
                    if (puzzleView9 != null) {
                        puzzleView9.flipVertical();
                    }
                } else {
                    Snackbar.make(getBinding().puzzleView, "Please click the photo that want to flip", 0).show();
                }
                break;
            case R.id.btnPadding:
                SeekBar seekBar3 = getBinding().ssPadding;
                Intrinsics.checkNotNullExpressionValue(seekBar3, "ssPadding");
                if (ViewUtils.isVisible(seekBar3)) {
                    Intrinsics.checkNotNullExpressionValue(getBinding().ssPadding, "ssPadding");
                    ViewUtils.makeGone(getBinding().ssPadding);
                    getBinding().ivPadding.setColorFilter(Color.BLACK);
                } else {
                    getBinding().ivCorner.setColorFilter(Color.BLACK);
                    getBinding().ivBorder.setColorFilter(Color.BLACK);
                    getBinding().ivPadding.setColorFilter(getAppPrefs().getThemeColor().data);
                    ProgressBar progressBar = getBinding().ssPadding;
                    if (progressBar != null) {
                        PuzzleView puzzleView10 = getBinding().puzzleView;
                        Intrinsics.checkNotNull(puzzleView10);
                        // The padding is truncated to an int for the bar. The default padding of 6
                        // shows as a progress of 6.
                        progressBar.setProgress((int) puzzleView10.getPiecePadding());
                    }
                    Intrinsics.checkNotNullExpressionValue(getBinding().ssPadding, "ssPadding");
                    ViewUtils.showView(getBinding().ssPadding);
                    Intrinsics.checkNotNullExpressionValue(getBinding().ssBorder, "ssBorder");
                    ViewUtils.makeGone(getBinding().ssBorder);
                    Intrinsics.checkNotNullExpressionValue(getBinding().ssCornor, "ssCornor");
                    ViewUtils.makeGone(getBinding().ssCornor);
                }
                break;
            // Replacement works asynchronously. The picker opens here, and the decoded bitmap
            // arrives later through onActivityResult and loadPhotoFromUri.
            case R.id.btnReplace:
                PuzzleView puzzleView11 = getBinding().puzzleView;
                if(puzzleView11 != null && puzzleView11.hasSelectedPiece()) {
                    openPhotoPicker();
                } else {
                    Snackbar.make(getBinding().puzzleView, "Please click the photo that want to change", 0).show();
                }
                break;
            case R.id.btnRotate:
                PuzzleView puzzleView12 = getBinding().puzzleView;
                if(puzzleView12 != null && puzzleView12.hasSelectedPiece()) {
                    PuzzleView puzzleView13 = getBinding().puzzleView;
                    if (puzzleView13 != null) {
                        // Each click turns the selected piece by a further 90 degrees, so four
                        // clicks bring it back to its starting angle.
                        puzzleView13.rotateSelected(90.0f);
                    }
                } else {
                    Snackbar.make(getBinding().puzzleView, "Please click the photo that want to rotate", 0).show();
                }
                break;
            case R.id.llBorderColor:
                // The picker starts at the view's current line color, not the theme color.
                ColorPickerBuilder.from(this).setTitle("Choose color").setInitialColor(getBinding().puzzleView.getLineColor()).setColorRenderer(ColorPicker.WheelType.FLOWER).setDensity(12).setColorButton("ok", (dialog, which, colors) -> {
                    CollagePhotoEditActivity.onLineColorPicked(CollagePhotoEditActivity.this, dialog, which, colors);
                }).setButton("cancel", (dialog, which) -> {
                    CollagePhotoEditActivity.dismissLineColorDialog(dialog, which);
                }).build().show();
                break;
        }
    }

    /**
     * The cancel callback takes no action, so the background color stays unchanged.
     */
    public static final void dismissColorDialog(DialogInterface dialog, int which) {}

    /**
     * The int passed in is the color chosen in the dialog. The array of colors is not used.
     */
    public static final void onLineColorPicked(CollagePhotoEditActivity activity, DialogInterface dialog, int selectedColor, Integer[] allColors) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        PuzzleView puzzleView = activity.getBinding().puzzleView;
        Intrinsics.checkNotNull(puzzleView);
        puzzleView.setLineColor(selectedColor);
    }

    /**
     * The cancel callback takes no action, so the line color stays unchanged.
     */
    public static final void dismissLineColorDialog(DialogInterface dialog, int which) {}

    /**
     * The color is set on the PuzzleView only. puzzleLayout keeps its own value, and the
     * background picker starts from that value the next time it opens.
     */
    public static final void onBackgroundColorPicked(CollagePhotoEditActivity activity, DialogInterface dialog, int selectedColor, Integer[] allColors) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        PuzzleView puzzleView = activity.getBinding().puzzleView;
        Intrinsics.checkNotNull(puzzleView);
        puzzleView.setBackgroundColor(selectedColor);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getBinding().getRoot());
        setupToolbar(getBinding().toolbar.toolbar, "Photo Collage");
        ActivityUtils.setStatusBarColor(this, getAppPrefs().getThemeColor(), R.attr.colorPrimary);
        this.screenWidth = getResources().getDisplayMetrics().widthPixels;
        // All three extras default to 0 when absent. The same 0 defaults are used for every
        // missing value.
        this.puzzleLayout = PuzzleLayouts.create(getIntent().getIntExtra("type", 0), getIntent().getIntExtra("piece_size", 0), getIntent().getIntExtra("theme_id", 0));
        this.photoPaths = getIntent().getStringArrayListExtra("photo_path");
        initPuzzleView();
        CollagePhotoEditActivity activity = CollagePhotoEditActivity.this;
        getBinding().resetButton.setOnClickListener(view -> CollagePhotoEditActivity.resetPuzzle(activity, view));
        PuzzleView puzzleView = getBinding().puzzleView;
        if (puzzleView != null) {
            // post queues the load on the main thread after onCreate has returned, so decoding
            // begins only after the view has been set up.
            puzzleView.post(() -> CollagePhotoEditActivity.loadPiecesOnLayout(activity));
        }
        try {
            // Ad failures are logged and not rethrown, so the collage screen still opens.
            BannerAds.loadBannerAd(this, getBinding().adContainer, AppPrefs.getInstance(this).isAdsEnabled());
        } catch (Exception e) {
            ErrorLogger.Companion.logException(e, false);
        }
    }

    /**
     * Reached from the reset button through the lambda set in onCreate. It calls resetLayout on
     * the view.
     */
    public static final void resetPuzzle(CollagePhotoEditActivity activity, View it) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.getBinding().puzzleView.resetLayout();
    }

    /**
     * Posted from onCreate and runs on the main thread. It goes through loadPieces, which moves
     * the decoding onto a background thread.
     */
    public static final void  loadPiecesOnLayout(CollagePhotoEditActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.loadPieces();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu resource supplies the save item that onOptionsItemSelected matches by id.
        getMenuInflater().inflate(R.menu.menu_set_wallpaper, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        if (item.getItemId() == R.id.save) {
            // The selection is cleared before the view is written out, so the saved image shows
            // the collage without a selected piece.
            getBinding().puzzleView.deselect();
            // The file is created under DCIM/Gallery/PhotoCollage and written at quality 100.
            File outputFile = ViewSaver.createOutputFile(this, "DCIM/Gallery/PhotoCollage");
            ViewSaver.saveViewAsImage(getBinding().puzzleView, outputFile, 100, new SaveCallback() {
                @Override
                public void onSaveSuccess() {
                    // -1 is Snackbar.LENGTH_SHORT. On success the single saved path is scanned
                    // into the media store. After the scan, the ad helper runs on the UI thread,
                    // and its callback opens ImageViewActivity with the file URI and a "finish"
                    // flag, then closes this editor. The Boolean passed to that callback is not
                    // used.
                    Snackbar.make(getBinding().coordinator, "Photo Collage Save success!", -1).show();
                    ArrayList list = new ArrayList();
                    list.add(outputFile.getAbsolutePath());
                    CollagePhotoEditActivity activity = CollagePhotoEditActivity.this;
                    ActivityUtils.scanMediaFiles(activity, list, new Function0() {
                        @Override
                        public Object invoke() {
                            activity.runOnUiThread(() -> showSaveInterstitial(activity, outputFile));
                            return Unit.INSTANCE;
                        }

                        private void showSaveInterstitial(CollagePhotoEditActivity activity, File file) {
                            Intrinsics.checkNotNullParameter(activity, "this$0");
                            AdDialogUtils.showAdIfNeeded$default(activity, AdPlacement.COLLAGE_SAVE, false, new Function1() {
                                @Override
                                public Object invoke(Object o) {
                                    openImageViewer(((Boolean) o).booleanValue());
                                    return Unit.INSTANCE;
                                }

                                private void openImageViewer(boolean show3MtbBanner) {
                                    activity.startActivity(new Intent(activity, ImageViewActivity.class).setData(Uri.fromFile(file)).putExtra("finish", true));
                                    activity.finish();
                                }
                            }, false, 10, null);
                        }
                    });
                }

                @Override
                public void onSaveFailed() {
                    // On failure the user stays in the editor, and the collage is unchanged.
                    Snackbar.make(getBinding().coordinator, "Save failed!", -1).show();
                }
            });
        }
        // The super result is returned for every item, the save item included.
        return super.onOptionsItemSelected(item);
    }
}
