/*
 * Loads the image named by the incoming intent, shows it in a GPUImageView through a chain of
 * fourteen adjustment filters, and lets the user tune one filter at a time with a single shared
 * seekbar. onCreate reads the intent, binds views and starts an asynchronous bitmap load in
 * setupEditor; when the bitmap arrives, showBitmap installs the image and a freshly built filter
 * group and clears isLoading. Each adjustment icon calls selectView and then sets the seekbar to
 * that filter's stored position, which fires applyAdjustment. applyAdjustment maps the 0–100
 * position into the filter's range, updates the filter and keeps the raw position in
 * adjust_values. While isLoading is true, selection, adjustment and saving all return early;
 * saving renders the filtered image to a file and returns its uri as the activity result.
 */
package com.pelledex.gallery.editor.ui.a;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.pelledex.gallery.R;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import com.pelledex.gallery.editor.view.ActionBarView;

import java.io.File;

import unnamed.ErrorLogger;
import unnamed.AppPrefs;
import unnamed.SizedTarget;
import unnamed.BaseEditorActivity;
import unnamed.BilateralFilter;
import unnamed.BrightnessFilter;
import unnamed.ColorBalanceFilter;
import unnamed.ContentHelper;
import unnamed.ContrastFilter;
import unnamed.EmbossFilter;
import unnamed.FilterGroup;
import unnamed.HazeFilter;
import unnamed.HueFilter;
import unnamed.ImageLoader;
import com.bumptech.glide.request.transition.Transition;
import unnamed.LoadingDialog;
import unnamed.PixelationFilter;
import unnamed.SaturationFilter;
import unnamed.SepiaFilter;
import unnamed.SharpenFilter;
import unnamed.SwirlFilter;
import unnamed.VignetteFilter;
import unnamed.WhiteBalanceFilter;

/**
 * Receives clicks from the action bar's back and save buttons; the adjustment icons call the
 * public View-taking methods below by name.
 */
public class AActivity extends BaseEditorActivity implements View.OnClickListener{

    //DECLARE ALL THE VIEW FIND BY ID
    public ActionBarView actionBar;
    public LinearLayout llbotttom, contentLayout;
    public RelativeLayout rl_loading;
    public GPUImageView gpuImageView;
    public FrameLayout flWork, fframe;
    public SeekBar seekbar;

    //Bitmap
    public Bitmap originalBitmap;
    public Uri inputUri;
    public Uri outputUri;

    public int width; // width of the frame from the previous screen
    public int height; // height of the frame from the previous screen

    public ImageView ivContrast;
    public ImageView ivPixelation;
    public ImageView ivHue;
    public ImageView ivBrightness;
    public ImageView ivSepia;
    public ImageView ivSharpen;
    public ImageView ivEmboss;
    public ImageView ivSaturation;
    public ImageView ivWhiteBalance;
    public ImageView ivVignette;
    public ImageView ivHaze;
    public ImageView ivSwirl;
    public ImageView ivColorBalance;
    public ImageView ivBilateral;
    public ImageView shadow;
    //Adjustment filters :

    public ContrastFilter contrastFilter = new ContrastFilter();
    public PixelationFilter pixelationFilter = new PixelationFilter();
    public HueFilter hueFilter = new HueFilter();
    public BrightnessFilter brightnessFilter = new BrightnessFilter();
    public SepiaFilter sepiaFilter = new SepiaFilter();
    public SharpenFilter sharpenFilter = new SharpenFilter();
    public EmbossFilter embossFilter = new EmbossFilter();
    public SaturationFilter saturationFilter = new SaturationFilter();
    public WhiteBalanceFilter whiteBalanceFilter = new WhiteBalanceFilter();
    public VignetteFilter vignetteFilter;
    public HazeFilter hazeFilter = new HazeFilter();
    public SwirlFilter swirlFilter = new SwirlFilter();
    public ColorBalanceFilter colorBalanceFilter = new ColorBalanceFilter();
    public BilateralFilter bilateralFilter = new BilateralFilter();
    /**
     * Raw seekbar positions, one slot per filter, indexed in the same order as the cases in
     * applyAdjustment; only slots 0 to 13 are written.
     */
    public int[] adjust_values = new int[15];
    /**
     * Icon whose filter the seekbar currently drives. applyAdjustment switches on its id and
     * selectView reads it, so it must be set before either runs; initSelectedView sets it to
     * ivContrast.
     */
    public ImageView sel=null;


    private void setupEditor() {

        // Set before the load starts so slider, icon and save events are ignored until showBitmap
        // has installed the image and filters.
        isLoading = true;
        //Intial Setup
        gpuImageView.setBackgroundColor(240.0f, 240.0f, 240.0f);
        gpuImageView.setDrawingCacheEnabled(false);

        // The bitmap is decoded at screen size and delivered later through the target callback, so
        // the code after this call runs before the image exists.
        ImageLoader.with(this).asBitmap().load(inputUri).resize(screenSize.getWidth(), screenSize.getHeight()).into(new SizedTarget() {
            @Override
            public void onResourceReady(Object o, Transition transition) {
                showBitmap((Bitmap) o, transition);
            }

            public void showBitmap(Bitmap bitmap, Transition transition) {
                // The working frame takes the size passed by the previous screen, which readIntent
                // defaults to the screen size.
                FrameLayout.LayoutParams layoutParams =
                        new FrameLayout.LayoutParams(width, height);
                layoutParams.gravity = Gravity.CENTER;

                flWork.setLayoutParams(layoutParams);
                gpuImageView.requestRender();
                gpuImageView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
                gpuImageView.setImage(bitmap);
                rl_loading.setVisibility(View.GONE);
                // buildFilter also resets every filter to its neutral value, so the first frame
                // shows the image unchanged.
                FilterGroup filters = buildFilter();
                gpuImageView.setFilter(filters);
                // From here on selectView, applyAdjustment and the save button respond.
                isLoading = false;
            }
        });

        actionBar.setOnSaveVisible(Boolean.TRUE);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for programmatic setProgress calls as well as drags, since fromUser is not
                // checked; this is how selecting an icon re-applies that filter's stored value.
                applyAdjustment(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    @Override
    public void finishWithResult(Uri uri) {
        Intent returnIntent = new Intent();
        returnIntent.setData(uri);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    //Filter Building

    public FilterGroup buildFilter() {

        PointF centerPoint = new PointF();
        centerPoint.x = 0.5f;
        centerPoint.y = 0.5f;
        float vignetteStart = 0.3f;

        // A new vignette instance is created on each call and stored in the field, so
        // applyAdjustment always adjusts the instance that sits in the current group.
        vignetteFilter = new VignetteFilter(centerPoint, new float[]{0.0f, 0.0f, 0.0f}, vignetteStart, 0.75f);


        // Filters run in the order they are added, so each one works on the output of the one
        // before it.
        FilterGroup filterGroup = new FilterGroup();
        filterGroup.addFilter(contrastFilter);
        filterGroup.addFilter(pixelationFilter);
        filterGroup.addFilter(hueFilter);
        filterGroup.addFilter(brightnessFilter);
        filterGroup.addFilter(sepiaFilter);
        filterGroup.addFilter(sharpenFilter);
        filterGroup.addFilter(embossFilter);
        filterGroup.addFilter(saturationFilter);
        filterGroup.addFilter(whiteBalanceFilter);
        filterGroup.addFilter(vignetteFilter);
        filterGroup.addFilter(hazeFilter);
        filterGroup.addFilter(swirlFilter);
        filterGroup.addFilter(colorBalanceFilter);
        filterGroup.addFilter(bilateralFilter);

        //Setting Filter Default Values
        contrastFilter.setContrast(1f);
        hueFilter.setHue(0f);
        brightnessFilter.setBrightness(0f);
        sepiaFilter.setIntensity(0.0f);
        sharpenFilter.setSharpness(0.0f);
        embossFilter.setIntensity(0.0f);
        saturationFilter.setSaturation(1.0f);
        // 5000 is the midpoint of the slider's 2000–8000 range: mapProgress(50, 2000, 8000) = 2000
        // + 6000 * 50 / 100 = 5000.
        whiteBalanceFilter.setTemperature(5000.0f);
        vignetteFilter.setVignetteEnd(0.7f);
        hazeFilter.setDistance(0.0f);
        hazeFilter.setSlope(0.0f);
        swirlFilter.setAngle(0.0f);
        colorBalanceFilter.setMidtones(new float[]{0.0f, 0.0f, 0.0f});
        bilateralFilter.setDistanceNormalizationFactor(5.0f);

        return filterGroup;
    }

    //Enables and sets up the editor for adjustment based on the selected view.
    public void Contrast(View view) {
        // selectView must run first: setProgress triggers applyAdjustment, which writes into the
        // filter of sel, so the reversed order would write this value into the previously selected
        // filter.
        selectView(ivContrast);
        seekbar.setProgress(adjust_values[0]);
    }

    /**
     * Same pattern as Contrast; the array index here must match the index used in the ivPixelation
     * case of applyAdjustment.
     */
    public void Pixelation(View view) {
        selectView(ivPixelation);
        seekbar.setProgress(adjust_values[1]);
    }

    public void Hue(View view) {
        selectView(ivHue);
        seekbar.setProgress(adjust_values[2]);
    }

    public void Brightness(View view) {
        selectView(ivBrightness);
        seekbar.setProgress(adjust_values[3]);
    }

    public void Sepia(View view) {
        selectView(ivSepia);
        seekbar.setProgress(adjust_values[4]);
    }

    public void Sharpen(View view) {
        selectView(ivSharpen);
        seekbar.setProgress(adjust_values[5]);
    }

    public void Emboss(View view) {
        selectView(ivEmboss);
        seekbar.setProgress(adjust_values[6]);
    }

    public void Saturation(View view) {
        selectView(ivSaturation);
        seekbar.setProgress(adjust_values[7]);
    }

    public void WhiteBalance(View view) {
        selectView(ivWhiteBalance);
        seekbar.setProgress(adjust_values[8]);
    }

    /**
     * Slot 9 starts at 100, which maps to a vignette end of 0.7, the value buildFilter sets.
     */
    public void Vignette(View view) {
        selectView(ivVignette);
        seekbar.setProgress(adjust_values[9]);
    }

    public void Haze(View view) {
        selectView(ivHaze);
        seekbar.setProgress(adjust_values[10]);
    }

    public void Swirl(View view) {
        selectView(ivSwirl);
        seekbar.setProgress(adjust_values[11]);
    }

    public void ColorBalance(View view) {
        selectView(ivColorBalance);
        seekbar.setProgress(adjust_values[12]);
    }

    public void Bilateral(View view) {
        selectView(ivBilateral);
        seekbar.setProgress(adjust_values[13]);
    }

    //This implements the actual adjustment applied by the slider to the relevant filter.
    public final void applyAdjustment(int progress) {
        // Each matching case overwrites this value; an id with no case leaves all filters as they
        // are but still triggers a render.
        float requiredValue = 1f;
        if (isLoading)
            return;
        switch (sel.getId()) {
            case R.id.ivContrast:
                adjust_values[0] = progress;
                // Example: progress 100 gives 1.3 * 100 / 100 + 0.3 = 1.6, and progress 50 gives
                // 0.95.
                requiredValue = mapProgress(progress, 0.3f, 1.6f);
                contrastFilter.setContrast(requiredValue);
                break;
            case R.id.ivPixelation:
                adjust_values[1] = progress;
                // Pixel size runs from 1 to 25; progress 50 gives 24 * 50 / 100 + 1 = 13.
                requiredValue = mapProgress(progress, 1, 25);
                pixelationFilter.setPixel(requiredValue);
                break;
            case R.id.ivHue:
                adjust_values[2] = progress;
                requiredValue = mapProgress(progress, 0.0f, 360.0f);
                hueFilter.setHue(requiredValue);
                break;
            case R.id.ivBrightness:
                adjust_values[3] = progress;
                // Symmetric around zero, so the default position of 50 gives no brightness change:
                // -0.6 + 1.2 * 0.5 = 0.
                requiredValue = mapProgress(progress, -.6f, .6f);
                brightnessFilter.setBrightness(requiredValue);
                break;
            case R.id.ivSepia:
                adjust_values[4] = progress;
                requiredValue = mapProgress(progress, 0.0f, 2.0f);
                sepiaFilter.setIntensity(requiredValue);
                break;
            case R.id.ivSharpen:
                adjust_values[5] = progress;
                // Position 50 gives 0 sharpness, which is the value buildFilter starts with.
                requiredValue = mapProgress(progress, -4.0f, 4.0f);
                sharpenFilter.setSharpness(requiredValue);
                break;
            case R.id.ivEmboss:
                adjust_values[6] = progress;
                requiredValue = mapProgress(progress, 0.0f, 4.0f);
                embossFilter.setIntensity(requiredValue);
                break;
            case R.id.ivSaturation:
                adjust_values[7] = progress;
                requiredValue = mapProgress(progress, 0.0f, 2.0f);
                saturationFilter.setSaturation(requiredValue);
                break;
            case R.id.ivWhiteBalance:
                adjust_values[8] = progress;
                // Progress 25 gives 2000 + 6000 * 25 / 100 = 3500.
                requiredValue = mapProgress(progress, 2000.0f, 8000.0f);
                whiteBalanceFilter.setTemperature(requiredValue);
                break;
            case R.id.ivVignette:
                adjust_values[9] = progress;
                requiredValue = mapProgress(progress, 0.0f, .7f);
                vignetteFilter.setVignetteEnd(requiredValue);
                break;
            case R.id.ivHaze:
                adjust_values[10] = progress;
                // Distance and slope receive the same value; progress 0 sets both to -0.3 and
                // progress 50 sets both to 0.
                requiredValue = mapProgress(progress, -0.3f, 0.3f);
                hazeFilter.setDistance(requiredValue);
                hazeFilter.setSlope(requiredValue);
                break;
            case R.id.ivSwirl:
                adjust_values[11] = progress;
                requiredValue = mapProgress(progress, 0.0f, 2.0f);
                swirlFilter.setAngle(requiredValue);
                break;
            case R.id.ivColorBalance:
                adjust_values[12] = progress;
                requiredValue =
                        mapProgress(
                                progress,
                                0.0f,
                                1f);
                // The three midtone channels use the progress as is, halved and divided by three,
                // with integer division. Example: progress 60 gives 0.6, mapProgress(30) = 0.3 and
                // mapProgress(20) = 0.2.
                colorBalanceFilter.setMidtones(
                        new float[]{
                                requiredValue,
                                mapProgress(progress / 2, 0.0f, 1f),
                                mapProgress(progress / 3, 0.0f, 1f)
                        });
                break;
            case R.id.ivBilateral:
                adjust_values[13] = progress;
                requiredValue = mapProgress(progress, 0.0f, 5f);
                bilateralFilter.setDistanceNormalizationFactor(requiredValue);
                break;
        }
        // The filters' values are updated in place, so a new frame must be requested for the
        // change to show.
        gpuImageView.requestRender();
    }
    //This maps the value of the slider into an appropriate range for the active adjustment.

    @Override
    public float mapProgress(int value, float min, float max) {
        // A linear map where 0 gives min and 100 gives max; values beyond 100 extrapolate past
        // max. Example: (1.6 - 0.3) * 50 / 100 + 0.3 = 0.95.
        return (((max - min) * value) / 100) + min;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow(Boolean.TRUE);
        initTheme();
        setContentView(R.layout.activity_adjust);

        // readIntent and bindViews must come before setupEditor, which uses inputUri, width,
        // height and the bound views.
        readIntent();
        bindViews();
        setupEditor();
        setListeners();
        initSelectedView();
        setDefaultValues();

        actionBar.setTitle("Adjust");
        actionBar.updateSaveButton(Boolean.TRUE, "Done");
        progressDialog = new LoadingDialog.Builder(this)
                .setMessage("Saving...")
                .setCancelable(false)
                .build();
        try {
            // A failure while attaching the extra content is logged and does not stop the screen
            // from opening.
            ContentHelper.attach(AActivity.this, contentLayout, AppPrefs.getInstance(AActivity.this).getContentConfig());
        } catch (Exception e) {
            ErrorLogger.INSTANCE.log(e, false);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Recycling is skipped when no bitmap was stored, and any exception it throws is
            // logged, not rethrown.
            if (originalBitmap != null)
                originalBitmap.recycle();
        } catch (Exception e) {
            ErrorLogger.INSTANCE.log(e, false);
        }
    }

    //inject values of each filter by default

    public final void setDefaultValues() {
        // Starting slider positions, in the slot order of applyAdjustment. For example, slot 3 at
        // 50 maps to brightness 0 and slot 13 at 100 maps to a bilateral factor of 5.
        adjust_values[0] = 50;
        adjust_values[1] = 0;
        adjust_values[2] = 0;
        adjust_values[3] = 50;
        adjust_values[4] = 0;
        adjust_values[5] = 50;
        adjust_values[6] = 0;
        adjust_values[7] = 50;
        adjust_values[8] = 50;
        adjust_values[9] = 100;
        adjust_values[10] = 50;
        adjust_values[11] = 0;
        adjust_values[12] = 0;
        adjust_values[13] = 100;
    }

    public final void readIntent() {
        Intent intent = getIntent();
        inputUri = intent.getData();
        // Without WIDTH or HEIGHT extras, the working frame falls back to the full screen size.
        width = intent.getIntExtra("WIDTH", screenSize.getWidth());
        height = intent.getIntExtra("HEIGHT", screenSize.getHeight());
    }

    //Finds the reference to all views from the corresponding id's
    public final void bindViews() {

        contentLayout = findViewById(R.id.llContent);
        seekbar= findViewById(R.id.seekbar);
        llbotttom = findViewById(R.id.llbotttom);
        fframe = findViewById(R.id.fframe);
        actionBar = findViewById(R.id.actionBarView);
        rl_loading = findViewById(R.id.rl_loading);
        gpuImageView = findViewById(R.id.gpuImageView);
        flWork = findViewById(R.id.flWork);
        ivContrast = findViewById(R.id.ivContrast);
        ivPixelation = findViewById(R.id.ivPixelation);
        ivHue = findViewById(R.id.ivHue);
        ivBrightness = findViewById(R.id.ivBrightness);
        ivSepia = findViewById(R.id.ivSepia);
        ivSharpen = findViewById(R.id.ivSharpen);
        ivEmboss = findViewById(R.id.ivEmboss);
        ivSaturation = findViewById(R.id.ivSaturation);
        ivWhiteBalance = findViewById(R.id.ivWhiteBalance);
        ivVignette = findViewById(R.id.ivVignette);
        ivHaze = findViewById(R.id.ivHaze);
        ivSwirl = findViewById(R.id.ivSwirl);
        ivColorBalance = findViewById(R.id.ivColorBalance);
        ivBilateral = findViewById(R.id.ivBilateral);
        shadow=findViewById(R.id.shadow);

    }

    //Selects the currently active view
    public final void selectView(ImageView view) {

        // Clicks during loading change neither the selection nor the highlight.
        if (isLoading)
            return;

        ImageView oldView = sel;
        // Every child of the bottom bar is cast to RelativeLayout; only those whose first child is
        // an ImageView are treated as icon cells. Each cell is reset to white, and then only the
        // matching cell may be highlighted.
        for (int i = 0; i < llbotttom.getChildCount(); i++) {
            RelativeLayout relativeLayout = (RelativeLayout) llbotttom.getChildAt(i);
            if (relativeLayout.getChildAt(0) instanceof ImageView) {
                relativeLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                ImageView icon = (ImageView) relativeLayout.getChildAt(0);
                if (icon.getId() == view.getId()) {
                    // The cell is highlighted when the slider is visible and a different icon was
                    // clicked, or when the slider is hidden. Clicking the icon that is already
                    // selected while the slider shows leaves the cell white.
                    if (seekbar.getAlpha() != 0f && icon.getId() != oldView.getId()) { // re click other btn but dis this
                        relativeLayout.setBackgroundColor(Color.parseColor("#f2f2f2"));
                        oldView = view;
                    } else if (seekbar.getAlpha() == 0f) {
                        relativeLayout.setBackgroundColor(Color.parseColor("#f2f2f2"));
                    }
                }
            }
        }
        // A hidden slider is faded in and the shadow moves up by its height. If the slider is
        // visible and the same icon is clicked again, both are moved back and the slider fades
        // out; clicking a different icon leaves them where they are.
        if (seekbar.getAlpha() == 0f) {
            seekbar.animate().alpha(1).translationY(0);
            shadow.animate().translationY(-seekbar.getHeight());
        } else { // reclick selected btn
            if(sel == view){
                seekbar.animate().alpha(0).translationY(seekbar.getHeight());
                shadow.animate().translationY(0);
            }

        }

        // The selection is updated even when the slider was just hidden, so the next click on this
        // icon counts as a re-click.
        sel = view;
    }

    public final void setListeners() {
        actionBar.setOnBackPress(this);
        actionBar.setOnSavePress(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The action bar's back button behaves like the system back key.
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.btnSave) {
            // Saving is refused while the image is still loading or while isSaveReady reports
            // false.
            if (isLoading) {
                return;
            }
            if (!isSaveReady()) {
                return;
            }
            progressDialog.show();
            // The loading dialog is shown first, and the save itself starts one second later on
            // the main handler.
            getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ensureOutputDirectory(outputDirectory);
                    String fileName = generateOutputName();
                    // The path is built by string concatenation, so outputDirectory must end with
                    // a separator for the file to land inside it.
                    outputUri = Uri.fromFile(new File(outputDirectory + fileName));
                    gpuImageView.saveToPictures(outputDirectory, fileName, new GPUImageView.OnPictureSavedListener() {
                        @Override
                        public void onPictureSaved(Uri uri) {
                            // The result sent back is the uri of the picture GPUImage wrote. The
                            // activity only finishes if saving is still allowed at that point.
                            if (isSaveReady()) {
                                progressDialog.hide();
                                finishWithResult(uri);
                            }
                        }
                    });
                }
            }, 1000L);
        }
    }

    public final void initSelectedView() {
        // The default selection gives applyAdjustment and selectView a non-null icon before the
        // user taps anything.
        sel = ivContrast;
    }

    public void More(View view) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Plays the push-down animation pair when the activity pauses.
        overridePendingTransition(R.anim.hold, R.anim.paint_push_down);
    }
}
