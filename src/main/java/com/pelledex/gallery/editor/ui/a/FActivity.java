/*
 * Loads the image named by the intent's data URI off the UI thread and shows it twice: unfiltered
 * in an ImageView and filtered in a GPUImageView. It also offers a horizontal list of lookup
 * filters drawn on a small thumbnail of that image. Picking a filter sets the GPU preview's lookup
 * and resets the strength seek bar, which fades the unfiltered view over the preview. Save runs
 * only once a bitmap has loaded and a filter has been picked. It shows one of two dialogs, chosen
 * by typeExtra, then hands off to SaveTask for the work and SaveCallback for the result. Both
 * reach back into this activity's fields and the static accessors.
 */
package com.pelledex.gallery.editor.ui.a;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelledex.gallery.R;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import com.pelledex.gallery.editor.view.ActionBarView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityUtils;
import unnamed.BaseActivity;
import unnamed.BitmapLoader;
import unnamed.ErrorLogger;
import unnamed.FilterAdapter;
import unnamed.FilterGroup;
import unnamed.FilterItem;
import unnamed.FilterLoader;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;
import unnamed.LookupFilter;
import unnamed.ProgressDialog;
import unnamed.SaveDialog;
import unnamed.SecondaryLookupFilter;
import unnamed.SpacingDecoration;
import unnamed.TaskCallback;
import unnamed.TaskRunner;
import unnamed.TaskWork;
import unnamed.AppPrefs;
import unnamed.ViewUtils;

public class FActivity extends BaseActivity implements View.OnClickListener, FilterAdapter.Listener {
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this instance, so a
     * newer instance's reference survives an older one's teardown.
     */
    public static BaseActivity current;
    /**
     * Holds FilterItem objects filled by populateFilters during readIntent; the adapter only
     * receives them once the image has loaded.
     */
    public List filters;
    public GPUImageView gpuImageView;
    public Uri imageUri;
    public FrameLayout frame;
    public FrameLayout workLayout;
    public ActionBarView actionBar;
    public FilterAdapter adapter;
    public RecyclerView filterList;
    public RelativeLayout loadingLayout;
    public Bitmap thumbnail;
    public int imageWidth, imageHeight;
    /**
     * typeExtra is true whenever the intent carries a "TYPE" extra, whatever its value; it picks
     * the progress dialog and type save path over the save dialog and temp path.
     */
    public Boolean filterApplied = false, typeExtra = false;
    public ImageView shadow;
    public ImageView imageView;

    public FilterGroup filterGroup = new FilterGroup();
    public int filterIndex = 0;
    public ProgressDialog progressDialog;

    public Boolean adjustVisible = false;
    public SeekBar seekBar;
    public RelativeLayout adjustLayout;

    public FActivity() {
        filters = new ArrayList();
        filterIndex = 0;
    }

    /**
     * Static accessors that let SaveTask and SaveCallback reach this instance's members.
     */
    public static List getFilters(FActivity activity) {
        return activity.filters;
    }

    public static Bitmap blend(FActivity activity, Bitmap overlay, Bitmap base) {
        return activity.blendBitmaps(overlay, base);
    }

    public static ProgressDialog getProgressDialog(FActivity activity) {
        return activity.progressDialog;
    }

    @Override
    public void onToggleAdjust(int type) {
        setAdjustVisible(!adjustVisible);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setStatusBarTransparent(true);
        super.onCreate(savedInstanceState);
        setupWindow();
        setContentView(R.layout.activity_filter);
        // readIntent must run before setupContent so the filter list is filled when the adapter
        // gets it, and bindViews must precede every step that uses view fields.
        current = this;
        readIntent();
        bindViews();
        setupContent();
        setListeners();
        setupSeekBar();
        actionBar.setTitle("Filter");

        try {
            // A failure applying insets is only logged, so the screen still opens.
            ViewUtils.applyInsets(this, findViewById(R.id.llContent), AppPrefs.get(this).getTheme());
        } catch (Exception ex) {
            ErrorLogger.instance.log(ex, false);
        }
    }

    private void setListeners() {
        actionBar.setOnBackPress(this);
        actionBar.setOnSavePress(this);
    }

    private void readIntent() {
        Intent intent = getIntent();
        imageUri = intent.getData();
        typeExtra = intent.getStringExtra("TYPE") != null;
        populateFilters();
    }

    private void bindViews() {
        this.gpuImageView = (GPUImageView) findViewById(R.id.gpuImageView);
        this.frame = (FrameLayout) findViewById(R.id.fframe);
        this.actionBar = (ActionBarView) findViewById(R.id.actionBarView);
        this.loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        this.filterList = (RecyclerView) findViewById(R.id.recyclerviewfilter);
        this.imageView = (ImageView) findViewById(R.id.imageView);

        this.workLayout = findViewById(R.id.flWork);
        this.seekBar = findViewById(R.id.seekbar);
        adjustLayout = findViewById(R.id.rladjust);
        shadow = findViewById(R.id.shadow);
    }

    private void setupSeekBar() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The unfiltered view fades as progress rises: progress 25 gives alpha 0.75, and
                // 100 gives 0, leaving only the filtered preview visible.
                imageView.setAlpha(1 - seekBar.getProgress() / 100f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void setupContent() {
        this.gpuImageView.setBackgroundColor(240.0f, 240.0f, 240.0f);
        // Stays true until a usable bitmap arrives or the load fails; while true, Save returns at once.
        this.loading = true;
        adapter = new FilterAdapter(this, this);

        // The decode runs through TaskRunner, and its success or failure comes back to the
        // callback below.
        TaskRunner.run(this, new TaskWork() {
            @Override
            public Bitmap saveBitmap(Object params) {
                return BitmapLoader.load(FActivity.this, imageUri, 1200);
            }
        }, new TaskCallback() {
            @Override
            public void onSuccess(Context context, Object params) {
                showBitmap(context, (Bitmap) params);
            }

            @Override
            public void onError(Context context, Exception exception) {
                ErrorLogger.instance.log(exception, false);
                loadingLayout.setVisibility(View.GONE);
                loading = false;
                ActivityUtils.showToast(FActivity.this, "Unable to load image.", Toast.LENGTH_SHORT);
            }

            public void showBitmap(Context context, Bitmap bitmap) {
                // A null or recycled result (BitmapLoader logs a read error and returns null) is
                // handled as a failed load.
                if (bitmap != null && !bitmap.isRecycled()) {
                    imageWidth = bitmap.getWidth();
                    imageHeight = bitmap.getHeight();
                    // The same bitmap feeds the unfiltered ImageView, used for fading and as the
                    // base when saving, and the GPU view that renders the filter.
                    imageView.setImageBitmap(bitmap);

                    gpuImageView.requestRender();
                    gpuImageView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
                    gpuImageView.setImage(bitmap);
                    loadingLayout.setVisibility(View.GONE);

                    // Each filter tile previews a 60 dp square centre crop; the list stays empty
                    // until this point.
                    int size = dpToPx(60);
                    thumbnail = ThumbnailUtils.extractThumbnail(bitmap, size, size);
                    loading = false;

                    adapter.setItems(filters, thumbnail, true);
                } else {
                    // A missing result goes through onError, so the spinner hides, loading clears
                    // and a toast appears.
                    onError(context, new FileNotFoundException(String.valueOf(imageUri)));
                }
            }
        });


        this.filterList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.filterList.addItemDecoration(new SpacingDecoration(7));
        this.filterList.setAdapter(adapter);
        actionBar.updateSaveButton(true, "Done");
    }

    public void Back(View view) {
        onBackPressed();
    }

    public final void createNoMediaFile() {
        // The name is built by plain concatenation, so outputDir must end with a separator for the
        // file to land inside it.
        File file = new File(outputDir + ".nomedia");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Zero bytes are written; only the file's presence matters, as a .nomedia marker tells
            // the Android media scanner to skip the folder.
            out.write("".getBytes());
            out.close();

        } catch (FileNotFoundException fileNotFoundException) {
            ErrorLogger.instance.log(fileNotFoundException, false);
        } catch (IOException ioException) {
            ErrorLogger.instance.log(ioException, false);
        }
    }

    // Draws the filtered image over the original, using the seek bar as its opacity.
    public final Bitmap blendBitmaps(Bitmap overlay, Bitmap imageView) {
        Paint alphaPaint = new Paint();
        // Paint alpha runs 0–255, so the 0–100 progress is scaled onto it, as the preview shows.
        alphaPaint.setAlpha(clampAlpha(seekBar.getProgress() * 255 / 100, 0, 255));

        // The output takes the overlay's size and config, and both images are drawn at the origin,
        // so any part of the base beyond the overlay is cut off. Example: progress 40 gives
        // 40*255/100 = 102 as the overlay alpha.
        Bitmap bitmap = Bitmap.createBitmap(overlay.getWidth(), overlay.getHeight(), overlay.getConfig());
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(imageView, 0, 0, null);
        canvas.drawBitmap(overlay, 0, 0, alphaPaint);
        return bitmap;
    }

    public final void saveImage() {
        // The folder and its marker must exist before SaveTask writes into it; SaveCallback then
        // receives the file that SaveTask returns.
        createOutputDir(outputDir);
        createNoMediaFile();
        TaskRunner.run(this, new SaveTask(this), new SaveCallback(this));
    }

    @Override
    public void onBackPressed() {
        // Alpha 1 is the end state of the show animation, so a visible adjust panel absorbs Back
        // instead of closing the screen.
        if (adjustLayout.getAlpha() == 1) {
            setAdjustVisible(false);
            return;
        }

        try {
            // A failure closing the helper is logged and does not stop the back navigation.
            getBackHelper().close();
        } catch (Exception ex) {
            ErrorLogger.instance.log(ex, false);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.btnSave:
                // The guards run in order: no image yet, then no filter chosen, then no save
                // access. Each returns without a dialog.
                if (loading) {
                    return;
                }

                if (!filterApplied) {
                    ActivityUtils.showToast(this, "Please apply any filter.", Toast.LENGTH_SHORT);
                    return;
                }

                if (!hasSaveAccess()) {
                    return;
                }

                // Both dialogs are built on every save, but only the one matching typeExtra is
                // shown; SaveCallback dismisses the same one.
                progressDialog = new ProgressDialog.Builder(this).setMessage("Saving...").setCancelable(false).build();
                saveDialog = new SaveDialog.Builder(this).setCancelable(false).setMessage("Saving...").build();

                if (typeExtra) {
                    progressDialog.show();
                } else {
                    saveDialog.show();
                }

                // The save starts 1000 ms after the dialog is shown.
                getHandler().postDelayed(() -> saveImage(), 1000);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Only the save dialog is dismissed here; the progress dialog is left as it is.
        if (saveDialog != null) {
            try {
                saveDialog.dismiss();
            } catch (Exception ex) {
                ErrorLogger.instance.log(ex, false);
            }
        }


        overridePendingTransition(R.anim.hold, R.anim.paint_push_down);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (current == this) {
            current = null;
        }

        if (saveDialog != null) {
            try {
                saveDialog.dismiss();
            } catch (Exception ex) {
                ErrorLogger.instance.log(ex, false);
            }
        }
    }

    @Override
    public void applyFilter(FilterItem filter, int position, boolean b) {
        try {
            // The flag is set before the lookups load, so it stays true even if a load throws.
            filterApplied = true;
            // Each pick replaces the group. A secondary lookup is added only for a non-empty path;
            // the GPU view itself receives only the primary lookup filter.
            this.filterGroup = new FilterGroup();
            GPUImageTwoInputFilter filter2 = new LookupFilter();
            filter2.setBitmap(FilterLoader.load(this, filter.getLookupPath(), b));
            this.filterGroup.addFilter(filter2);
            if (!(filter.getSecondaryLookupPath() == null || filter.getSecondaryLookupPath().length() <= 0)) {
                GPUImageTwoInputFilter secondFilter = (GPUImageTwoInputFilter) SecondaryLookupFilter.class.newInstance();
                secondFilter.setBitmap(FilterLoader.load(this, filter.getSecondaryLookupPath(), b));
                this.filterGroup.addFilter(secondFilter);
            }
            this.gpuImageView.setFilter(filter2);
            // Resetting the seek bar to 100 shows the new filter at full strength and hides the
            // unfiltered view.
            seekBar.setProgress(100);
        } catch (Exception e) {
            ErrorLogger.instance.log(e, false);
        }
    }

    public void populateFilters() {
        // The list is appended to, not cleared; every entry has ids 1 to 18 in order and an empty
        // secondary path.
        filterIndex = 0;
        try {
            filters.add(new FilterItem(1, 0, "Amatuka", "filter/lookup_amatuka.png", ""));
            filters.add(new FilterItem(2, 0, "Autumn", "filter/lookup_autumn.png", ""));
            filters.add(new FilterItem(3, 0, "Beauty", "filter/lookup_beauty.png", ""));
            filters.add(new FilterItem(4, 0, "Brannan", "filter/lookup_brannan.png", ""));
            filters.add(new FilterItem(5, 0, "Classi Clomo", "filter/lookup_classiclomo.png", ""));
            filters.add(new FilterItem(6, 0, "Coffe", "filter/lookup_coffe.png", ""));
            filters.add(new FilterItem(7, 0, "Early Bird", "filter/lookup_earlybird.png", ""));
            filters.add(new FilterItem(8, 0, "Foliage", "filter/lookup_foliage.png", ""));
            filters.add(new FilterItem(9, 0, "Gotham", "filter/lookup_gotham.png", ""));
            filters.add(new FilterItem(10, 0, "Hefe", "filter/lookup_hefe.png", ""));
            filters.add(new FilterItem(11, 0, "Lomofi", "filter/lookup_lomofi.png", ""));
            filters.add(new FilterItem(12, 0, "Lord Kelvin", "filter/lookup_lord_kelvin.png", ""));
            filters.add(new FilterItem(13, 0, "Nashville", "filter/lookup_nashville.png", ""));
            filters.add(new FilterItem(14, 0, "Rixi", "filter/lookup_rixi.png", ""));
            filters.add(new FilterItem(15, 0, "Satur", "filter/lookup_satur.png", ""));
            filters.add(new FilterItem(16, 0, "Waldon", "filter/lookup_waldon.png", ""));
            filters.add(new FilterItem(17, 0, "Xpro", "filter/lookup_xpro.png", ""));
            filters.add(new FilterItem(18, 0, "Xproii", "filter/lookup_xproii.png", ""));
        } catch (Exception ex) {
            ErrorLogger.instance.log(ex, false);
        }
    }

    /**
     * Showing slides the panel up from one seek-bar height below and fades it in; hiding reverses
     * that. The shadow moves up by the panel's height while it is visible.
     */
    public void setAdjustVisible(boolean visible) {
        adjustVisible = visible;

        if (visible) {
            adjustLayout.setTranslationY(seekBar.getHeight());
            adjustLayout.setAlpha(0);

            adjustLayout.animate().translationY(0).alpha(1);
        } else {
            adjustLayout.setTranslationY(0);
            adjustLayout.setAlpha(1);

            adjustLayout.animate().translationY(seekBar.getHeight()).alpha(0);
        }

        shadow.animate().translationY(visible ? -adjustLayout.getHeight() : 0);
    }

}
