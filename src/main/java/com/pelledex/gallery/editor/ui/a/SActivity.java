/*
 * Sticker editor: it loads the intent's image into an SSView canvas sized from the WIDTH and
 * HEIGHT extras and lets the user place bitmap stickers chosen in a StickerDialogFragment. isBusy
 * is raised until the first image arrives and gates clearing, opening the sticker dialog and
 * saving. Saving runs in sequence: startSave creates outputPath and shows a dialog; after 1000 ms
 * saveSticker decodes the image again, and SaveTarget merges the stickers onto it, writes it to
 * outputPath, has it media-scanned and returns its URI to the caller.
 */
package com.pelledex.gallery.editor.ui.a;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pelledex.gallery.R;
import com.pelledex.gallery.editor.lib.sticker.SSView;
import com.pelledex.gallery.editor.view.ActionBarView;

import java.io.File;

import unnamed.ActivityUtils;
import unnamed.AppPrefs;
import unnamed.BitmapSticker;
import unnamed.ContentStyler;
import unnamed.EditorBaseActivity;
import unnamed.ErrorLogger;
import unnamed.ImageLoader;
import unnamed.LoadingDialog;
import unnamed.MediaScanHelper;
import com.bumptech.glide.request.transition.Transition;
import unnamed.SizedTarget;
import unnamed.StickerDialogFragment;
import unnamed.StickerItem;
import unnamed.StickerLayer;

public class SActivity extends EditorBaseActivity implements View.OnClickListener {

    public Uri imageUri;
    private int width;
    private int height;
    private RelativeLayout loadingLayout;

    private FrameLayout workFrame;
    private SSView stickerView;

    private ActionBarView actionBarView;
    /**
     * Set by startSave before the delayed load, and read by SaveTarget for both the export and the
     * returned URI.
     */
    private String outputPath;
    private StickerDialogFragment stickerDialog;
    private LinearLayout textBottomLayout;

    private void setupActionBar() {
        actionBarView.setOnBackPress(this);
        actionBarView.setOnSavePress(this);
    }

    private void readIntent() {
        Intent intent = getIntent();
        imageUri = intent.getData();
        width = intent.getIntExtra("WIDTH", screenSize.getWidth());
        height = intent.getIntExtra("HEIGHT", screenSize.getHeight());
    }

    private void bindViews() {
        actionBarView = findViewById(R.id.actionBarView);
        loadingLayout = findViewById(R.id.rl_loading);
        workFrame = findViewById(R.id.flWork);
        textBottomLayout = findViewById(R.id.ll_text_bottom);
        stickerView = findViewById(R.id.process_sticker);
    }

    private void initExtras() {
    }

    private void loadImage() {
        // Cleared in onBitmapLoaded; there is no failure path here, so a load that never arrives
        // leaves the gated actions disabled.
        isBusy = true;

        ImageLoader.with(SActivity.this)
                .asBitmap()
                .load(imageUri).into(new SizedTarget() {

                    @Override
                    public void onResourceReady(Object bitmap, Transition transition) {
                        onBitmapLoaded((Bitmap) bitmap, transition);
                    }

                    public void onBitmapLoaded(Bitmap bitmap, Transition transition) {
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getImageWidth(SActivity.this), getImageHeight(SActivity.this));
                        params.gravity = Gravity.CENTER;
                        workFrame.setLayoutParams(params);
                        loadingLayout.setVisibility(View.GONE);
                        isBusy = false;
                        // The canvas takes the work-frame size from the intent extras, set before
                        // the bitmap is handed over.
                        getStickerView(SActivity.this).setCanvasSize(getImageWidth(SActivity.this), getImageHeight(SActivity.this));
                        getStickerView(SActivity.this).setImageBitmap(bitmap);
                    }
                });

        actionBarView.setOnSaveVisible(Boolean.TRUE);
        actionBarView.setOnSaveVisible(Boolean.TRUE);

        // Icon radius 11, padding 8, largest sticker 150 and minimum scale 1.5; each setter
        // returns the view, which allows the chain.
        stickerView.setIconRadius(11.0f).setIconPadding(8.0f).setMaxStickerSize(150.0f).setMinScale(1.5f);
        stickerView.setOnStickDelListener(new SSView.OnStickerDeleteListener() {
            @Override
            public void onStickerDeleted(StickerLayer layer) {
                // Deleting a sticker only forces a redraw of the remaining ones.
                getStickerView(SActivity.this).invalidate();
            }
        });
    }

    @Override
    public void returnResult(Uri imageUri) {
        Intent returnIntent = new Intent();
        returnIntent.setData(imageUri);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    public void Clear(View view) {
        if (isBusy) return;
        stickerView.clearStickers();
    }

    public void HOT(View view) {
        if (isBusy) return;
        openStickerDialog(0);
    }

    /**
     * Clears any selection and redraws before the sticker image is fetched; the sticker is added
     * later, when its bitmap arrives.
     */
    public void addSticker(StickerItem response) {
        stickerView.clearSelection();
        stickerView.invalidate();
        ImageLoader.with(this)
                .asBitmap()
                .load(response.getSource())
                .into(new SizedTarget() {
                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        onBitmapLoaded((Bitmap) resource, transition);
                    }

                    public void onBitmapLoaded(Bitmap resource, Transition transition) {
                        BitmapSticker bitmapStickerIcon = new BitmapSticker(resource, 0, 0, 0);
                        getStickerView(SActivity.this).setStick(bitmapStickerIcon);
                    }
                });
    }

    /**
     * Static accessors that give the anonymous and inner classes the width, height and sticker
     * view of the given activity.
     */
    public static int getImageWidth(SActivity sActivity) {
        return sActivity.width;
    }

    public static int getImageHeight(SActivity sActivity) {
        return sActivity.height;
    }

    public static SSView getStickerView(SActivity sActivity) {
        return sActivity.stickerView;
    }

    public void More(View view) {
        if (isBusy) return;
        ActivityUtils.showToast(this, "Coming sooon!!", Toast.LENGTH_SHORT);
    }

    /**
     * The image is decoded again from imageUri, and SaveTarget merges the stickers onto that
     * decode instead of onto the copy on screen.
     */
    public final void saveSticker() {
        ImageLoader.with(this)
                .asBitmap()
                .load(imageUri)
                .into(new SaveTarget(this));
    }

    private class SaveTarget extends SizedTarget {

        private final SActivity activity;

        public SaveTarget(SActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void onResourceReady(Object result, Transition transition) {
            saveBitmap((Bitmap) result, transition);
        }

        public void saveBitmap(Bitmap bitmap, Transition transition) {
            try {
                // mergeStickers returns the bitmap to export, which replaces the local reference
                // so the later recycle acts on the merged result.
                bitmap = getStickerView(activity).mergeStickers(bitmap);
                String outputImage = getStickerView(activity).exportBitmap(bitmap, outputPath);
                // Passes the path returned by exportBitmap to MediaScanHelper.
                MediaScanHelper.scanFile(activity, outputImage);
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                progressDialog.hide();
                // The returned URI is built from the outputPath field, not from the path
                // exportBitmap returned.
                activity.returnResult(Uri.fromFile(new File(outputPath)));
            } catch (Exception ex) {
                // On any failure the dialog is hidden and a toast is shown, but the activity stays
                // open so the user can retry.
                ErrorLogger.INSTANCE.log(ex, false);
                progressDialog.hide();
                ActivityUtils.showToast(activity, "File Saving Error", Toast.LENGTH_SHORT);
            }
        }
    }

    public final void startSave() {
        cancel(pendingTask);
        // Must be set before the delayed saveSticker call, because SaveTarget reads this field.
        outputPath = createOutputPath();
        progressDialog = new LoadingDialog.Builder(SActivity.this)
                .setCancelable(false)
                .setMessage("Saving...")
                .build();
        progressDialog.show();
        // The save load starts 1000 ms later on the activity handler, after the "Saving..." dialog
        // is up.
        getHandler().postDelayed(() -> saveSticker(), 1000);
    }

    public void openStickerDialog(int type) {
        // Closes any open dialogs first, so only this sticker dialog is showing. HOT passes type 0
        // and the add-sticker button passes 1.
        getDialogHost().dismissAll();
        stickerDialog = StickerDialogFragment.newInstance(type, new StickerDialogFragment.Listener() {
        });
        stickerDialog.show(getSupportFragmentManager(), "sticker");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSave: {
                if (isBusy) return;
                startSave();
                break;
            }
            case R.id.rlAddSticker: {
                if (isBusy) return;
                openStickerDialog(1);
                break;
            }
            case android.R.id.home: {
                onBackPressed();
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen and the window setup are applied before the layout is inflated.
        setFullScreen(Boolean.TRUE);
        setupWindow();
        setContentView(R.layout.activity_sticker);

        // readIntent must precede loadImage, since the load callback reads width and height;
        // bindViews must too, since loadImage configures stickerView.
        readIntent();
        bindViews();
        loadImage();
        setupActionBar();
        initExtras();
        textBottomLayout.setVisibility(View.VISIBLE);
        // Reveals the bottom bar by fading it to full opacity and sliding it to its resting place.
        textBottomLayout.animate().alpha(1).translationY(0);

        actionBarView.setTitle("Sticker");
        actionBarView.updateSaveButton(Boolean.TRUE, "Done");

        try {
            ContentStyler.apply(SActivity.this, findViewById(R.id.llContent), AppPrefs.getInstance(SActivity.this).getContentStyle());
        } catch (Exception ex) {
            ErrorLogger.INSTANCE.log(ex, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (stickerView != null) {
            try {
                // A failure while releasing the sticker view is logged and does not interrupt
                // destruction.
                stickerView.release();
            } catch (Exception ex) {
                ErrorLogger.INSTANCE.log(ex, false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Same hold and push-down transition as on pause in the mosaic editor.
        overridePendingTransition(R.anim.hold, R.anim.paint_push_down);
    }
}
