/*
 * Mosaic and blur brush editor: it decodes the image named by the launching intent, shows it under
 * a MosaicView, and builds mosaic and blur copies of it on a background task before painting is
 * allowed. A shared isBusy flag, raised while the image and effects load and cleared by the
 * mosaic-ready callback, gates the effect, undo and save actions. The seek bar sets both the brush
 * width and the preview circle, and tapping the circle shows or hides the seek bar. Saving cancels
 * pending work and, after a short delay, runs SaveTask and SaveCallback, which return the written
 * file's URI to the caller and finish.
 */
package com.pelledex.gallery.editor.ui.a;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.pelledex.gallery.R;
import com.pelledex.gallery.editor.lib.circle.CircleView;
import com.pelledex.gallery.editor.lib.mosaic.MosaicUtils;
import com.pelledex.gallery.editor.lib.mosaic.MosaicView;
import com.pelledex.gallery.editor.view.ActionBarView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import unnamed.AppPrefs;
import unnamed.BackgroundTask;
import unnamed.ContentStyler;
import unnamed.CustomDialogFragment;
import unnamed.EditorBaseActivity;
import unnamed.ErrorLogger;
import unnamed.ImageLoader;
import unnamed.LoadingDialog;
import com.bumptech.glide.request.transition.Transition;
import unnamed.SizedTarget;
import unnamed.TaskCallback;
import unnamed.TaskRunner;

/**
 * Mosaic effect editor
 */

public class MActivity extends EditorBaseActivity implements View.OnClickListener {

    /**
     * Taken from the launching intent's data and decoded by loadImage.
     */
    public Uri imageUri;
    private int width;
    private int height;
    private RelativeLayout loadingLayout;
    /**
     * Stays null until the image loads; SaveTask draws it underneath the painted mosaic layer.
     */
    private Bitmap sourceBitmap = null;

    private FrameLayout rootFrame;
    private ActionBarView actionBarView;
    private FrameLayout workFrame;
    private ImageView imageView;
    private MosaicView mosaicView;

    /**
     * Raw map from MosaicUtils.Effect to the effect bitmap, filled by buildMosaic and handed to
     * the MosaicView.
     */
    private HashMap mosaicResources = new HashMap();
    private SeekBar seekBar;
    private CircleView circleView;
    private ImageView shadowView;

    private void setupListeners() {
        actionBarView.setOnBackPress(this);
        actionBarView.setOnSavePress(this);

        circleView.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Brush width and the circle's fill radius come from the same progress value, so
                // the circle previews the brush size as the bar moves.
                mosaicView.setMosaicBrushWidth(mapProgress(progress, 5, 70));
                circleView.setFillRadius(mapProgressFloat(progress, 0.15f, 1.0f));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    // Draws "top" over "bottom" into a new bitmap sized like "top"
    private Bitmap overlayBitmaps(Bitmap top, Bitmap bottom) {
        // The result takes its size and config from "top", so any part of "bottom" beyond those
        // bounds is cropped.
        Bitmap bmOverlay = Bitmap.createBitmap(top.getWidth(), top.getHeight(), top.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bottom, 0, 0, null);
        canvas.drawBitmap(top, 0, 0, null);
        return bmOverlay;
    }

    /**
     * Writes the mosaic layer over the source bitmap as a PNG at a new output path. On any
     * exception it logs and returns null, so the caller shows an error instead of a result.
     */
    private class SaveTask implements BackgroundTask {

        private final MActivity activity;

        public SaveTask(MActivity activity) {
            this.activity = activity;
        }

        @Override
        public Uri doInBackground(Object extra) {
            // The output path is created outside the try, so only failures after this point are
            // turned into a null result.
            String outputPath = activity.createOutputPath();
            try {
                // The mosaic layer goes on top and the unedited source underneath, giving the
                // flattened edit.
                Bitmap effectBitmap = overlayBitmaps(mosaicView.getMosaicBitmap(), sourceBitmap);
                try (FileOutputStream out = new FileOutputStream(outputPath)) {
                    effectBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                // Recycled only after the try-with-resources has closed the stream, once compress
                // has finished with the bitmap.
                effectBitmap.recycle();
                return Uri.fromFile(new File(outputPath));
            } catch (Exception e) {
                ErrorLogger.INSTANCE.log(e, false);
            }
            // A failed save returns null; onSaveSuccess then shows the error toast.
            return null;
        }
    }

    private class SaveCallback implements TaskCallback {

        private final MActivity activity;

        public SaveCallback(MActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(Context context, Object obj) {
            onSaveSuccess(context, (Uri) obj);
        }

        /**
         * Only hides the dialog; no toast is shown and the activity stays open.
         */
        @Override
        public void onFailure(Context context, Exception e) {
            try {
                progressDialog.hide();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        public void onSaveSuccess(Context context, Uri uri) {
            // Skips all UI work when the activity is no longer alive, so a save that finishes
            // after the activity is gone does nothing.
            if (activity.isAlive()) {
                progressDialog.hide();
                if (uri != null) {
                    activity.returnResult(uri);
                } else {
                    Toast.makeText(context, "File Saving Error", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Runs SaveTask off the main thread; SaveCallback receives its URI, or null on failure.
     */
    private void saveImage() {
        SaveTask task = new SaveTask(this);
        SaveCallback callback = new SaveCallback(this);
        TaskRunner.runAsync(MActivity.this, task, callback);
    }

    private void readIntent() {
        Intent intent = getIntent();
        imageUri = intent.getData();
        // Without WIDTH or HEIGHT extras the work frame falls back to the screen size.
        width = intent.getIntExtra("WIDTH", screenSize.getWidth());
        height = intent.getIntExtra("HEIGHT", screenSize.getHeight());
    }

    private void bindViews() {
        rootFrame = findViewById(R.id.fframe);
        actionBarView = findViewById(R.id.actionBarView);
        loadingLayout = findViewById(R.id.rl_loading);
        imageView = findViewById(R.id.imageView);
        workFrame = findViewById(R.id.flWork);
        mosaicView = findViewById(R.id.mosaic_view);
        seekBar = findViewById(R.id.seekbar);
        circleView = findViewById(R.id.circleView);
        shadowView = findViewById(R.id.shadow);
    }
    private void initOptions() {

    }

    /**
     * Two asynchronous steps follow: the image load, then the effect build on TaskRunner. isBusy
     * stays true until the second step reports success.
     */
    private void loadImage() {
        mosaicView.setIsOperation(true);
        progressDialog.show();
        // While true, Blur, Mosaic, Undo and the save button return early.
        isBusy = true;
        ImageLoader.with(MActivity.this)
                .asBitmap()
                .load(imageUri)
                .override(screenSize.getWidth(), screenSize.getHeight())
                .into(new SizedTarget() {
                    @Override
                    public void onResourceReady(Object bitmap, Transition transition) {
                        onImageLoaded((Bitmap) bitmap, transition);
                    }

                    // Runs on the TaskRunner task. Errors are logged and true is still returned,
                    // so onMosaicReady runs even if an effect bitmap is missing.
                    private Boolean buildMosaic(Bitmap bitmap, Object context) {

                        try {
                            mosaicView.setImageSize(bitmap.getWidth(), bitmap.getHeight());
                            Bitmap mosaicBitmap = MosaicUtils.createMosaic(bitmap);
                            Bitmap blurBitmap = MosaicUtils.createBlur(bitmap);
                            mosaicResources.put(MosaicUtils.Effect.MOSAIC, mosaicBitmap);
                            mosaicResources.put(MosaicUtils.Effect.BLUR, blurBitmap);
                            mosaicView.setMosaicResource(mosaicResources);
                            // Starting brush width of 30 until the seek bar is moved.
                            mosaicView.setMosaicBrushWidth(30);
                        } catch (Exception ex) {
                            ErrorLogger.INSTANCE.log(ex, false);
                        }
                        return true;
                    }

                    public void onImageLoaded(Bitmap bitmap, Transition transition) {
                        // The work frame uses the intent's WIDTH and HEIGHT, centered, not the
                        // bitmap's own size.
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                        params.gravity = Gravity.CENTER;
                        workFrame.setLayoutParams(params);

                        sourceBitmap = bitmap;
                        imageView.setImageBitmap(bitmap);
                        loadingLayout.setVisibility(View.GONE);
                        progressDialog.show();
                        TaskRunner.runAsync(MActivity.this, o -> buildMosaic(bitmap, o),
                                new TaskCallback() {
                                    @Override
                                    public void onSuccess(Context context, Object resp) {
                                        onMosaicReady(context, (Boolean) resp);
                                    }

                                    @Override
                                    public void onFailure(Context context, Exception ex) {
                                        // isBusy is left true here, so the gated buttons keep
                                        // returning early after a failed build.
                                        progressDialog.hide();
                                    }

                                    public void onMosaicReady(Context context, Boolean b) {
                                        progressDialog.hide();
                                        isBusy = false;
                                        // Removes the dontTouch view once painting is allowed.
                                        findViewById(R.id.dontTouch).setVisibility(View.GONE);
                                        mosaicView.undo();
                                    }
                                });
                    }
                });

        // The save button is shown right away; the isBusy check in onClick blocks saving until the
        // effects are ready.
        actionBarView.setOnSaveVisible(Boolean.TRUE);
    }

    @Override
    public void returnResult(Uri imageUri) {
        Intent returnIntent = new Intent();
        returnIntent.setData(imageUri);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    public void Blur(View view) {
        if (isBusy) return;
        mosaicView.setMosaicEffect(MosaicUtils.Effect.BLUR);
    }

    public void Clear(View view) {
        mosaicView.clear();
    }

    public void Custome(View view) {
        getDialogHost().dismissAll();
        customDialog = CustomDialogFragment.newInstance(new CustomDialogFragment.Listener() {
        });
    }

    CustomDialogFragment customDialog;

    public void More(View view) {

    }

    public void Mosaic(View view) {
        if (isBusy) return;
        mosaicView.setMosaicEffect(MosaicUtils.Effect.MOSAIC);
    }

    public void Undo(View view) {
        if (isBusy) return;
        mosaicView.undo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSave: {
                if (isBusy) return;
                if (!isAlive()) return;
                // Replaces the loading dialog built in onCreate with a new "Saving..." one.
                progressDialog = new LoadingDialog.Builder(MActivity.this).setMessage("Saving...").build();
                progressDialog.show();
                cancel(pendingTask);
                cancel(backgroundTask);
                // The save starts 1000 ms later on the activity handler, with the dialog already
                // showing.
                H3Handler();
                break;
            }
            case R.id.circleView:
                // An alpha of 0 means the bar is hidden. Showing it fades it in, slides it back to
                // its place and lifts the shadow by the bar's height; hiding it reverses all
                // three.
                if (seekBar.getAlpha() == 0) {
                    seekBar.animate().alpha(1).translationY(0);
                    shadowView.animate().translationY(-seekBar.getHeight());
                } else {
                    seekBar.animate().alpha(0).translationY(seekBar.getHeight());
                    shadowView.animate().translationY(0);
                }
                break;
            case android.R.id.home: {
                onBackPressed();
                break;
            }
        }
    }

    private void H3Handler() {
        getHandler().postDelayed(() -> saveImage(), 1000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();

        setContentView(R.layout.activity_mosaic);

        // readIntent must run before loadImage, whose callback sizes the work frame from width and
        // height.
        readIntent();
        // Built before loadImage, which shows this dialog at once; it cannot be dismissed by the
        // user.
        progressDialog = new LoadingDialog.Builder(MActivity.this)
                .setCancelable(false)
                .setMessage("Loading...")
                .build();
        bindViews();
        loadImage();
        setupListeners();
        initOptions();

        actionBarView.setTitle("Mosaic");
        actionBarView.updateSaveButton(Boolean.TRUE, "Done");

        try {
            // A styling failure is logged and does not stop the editor from opening.
            ContentStyler.apply(MActivity.this, findViewById(R.id.llContent), AppPrefs.getInstance(MActivity.this).getContentStyle());
        } catch (Exception ex) {
            ErrorLogger.INSTANCE.log(ex, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mosaicView != null) {
            mosaicView.clear();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Applies the hold and push-down animations as the activity pauses.
        overridePendingTransition(R.anim.hold, R.anim.paint_push_down);
    }
}
