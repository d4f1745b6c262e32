/*
 * Reads the input image URI from the InputUri extra or the intent's data, picks the output URI and
 * loads the image into the cropper. The done menu item starts an asynchronous crop whose result
 * arrives in onCropImageComplete, which writes it as PNG and finishes with RESULT_OK. Every other
 * exit, including a missing input, leaves the RESULT_CANCELED set at the start.
 */
package com.pelledex.gallery.lib.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pelledex.gallery.R;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.OutputStream;

/**
 * Crop screen. The image comes as the intent's data (action com.android.camera.action.CROP, from
 * the editor) or as the InputUri extra that CropIntentBuilder puts; the crop is written to the
 * OutputUri extra, or to a new PNG in the app's cache when none is given, and returned as the
 * result's data with RESULT_OK. Back leaves with RESULT_CANCELED.
 */
public class CropActivity extends AppCompatActivity implements CropImageView.OnCropImageCompleteListener {

    static final String EXTRA_INPUT_URI = "com.pelledex.gallery.lib.crop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.pelledex.gallery.lib.crop.OutputUri";
    static final String EXTRA_TOOLBAR_COLOR = "com.pelledex.gallery.lib.crop.ToolbarColor";
    static final String EXTRA_STATUS_BAR_COLOR = "com.pelledex.gallery.lib.crop.StatusBarColor";

    private CropImageView cropImageView;
    private Uri outputUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        // Set first so back, up or an early finish all report cancellation without further code.
        setResult(RESULT_CANCELED);
        Intent intent = getIntent();
        // The extra takes precedence over the intent's data when both are present.
        Uri inputUri = intent.getParcelableExtra(EXTRA_INPUT_URI);
        if (inputUri == null) {
            inputUri = intent.getData();
        }
        outputUri = intent.getParcelableExtra(EXTRA_OUTPUT_URI);
        if (outputUri == null) {
            // The default name carries the current time in milliseconds, so repeated crops in the
            // cache get separate files.
            outputUri = Uri.fromFile(new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".png"));
        }
        // Without an input there is nothing to crop, and the activity closes cancelled.
        if (inputUri == null) {
            finish();
            return;
        }

        Toolbar toolbar = findViewById(R.id.crop_toolbar);
        // Colours apply only when the extra was given, so the 0 fallback is never used.
        if (intent.hasExtra(EXTRA_TOOLBAR_COLOR)) {
            toolbar.setBackgroundColor(intent.getIntExtra(EXTRA_TOOLBAR_COLOR, 0));
        }
        if (intent.hasExtra(EXTRA_STATUS_BAR_COLOR)) {
            getWindow().setStatusBarColor(intent.getIntExtra(EXTRA_STATUS_BAR_COLOR, 0));
        }
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.crop_title);
        }

        cropImageView = findViewById(R.id.crop_image_view);
        cropImageView.setOnCropImageCompleteListener(this);
        cropImageView.setImageUriAsync(inputUri);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_crop, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.action_crop_rotate) {
            cropImageView.rotateImage(90);
            return true;
        } else if (id == R.id.action_crop_done) {
            // Returns at once; the cropped bitmap arrives later through the listener set in
            // onCreate.
            cropImageView.getCroppedImageAsync();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        Bitmap bitmap = result.getBitmap();
        if (result.getError() != null || bitmap == null) {
            Toast.makeText(this, R.string.crop_failed, Toast.LENGTH_SHORT).show();
            // On failure the screen stays open so the user can try again, and the result remains
            // cancelled.
            return;
        }
        // Opening through the content resolver accepts both the file URI made above and a content
        // URI passed in.
        try (OutputStream out = getContentResolver().openOutputStream(outputUri)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            Toast.makeText(this, R.string.crop_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent data = new Intent();
        data.setData(outputUri);
        // The URI goes out both as data and under the OutputUri extra, so callers may read either.
        data.putExtra(EXTRA_OUTPUT_URI, outputUri);
        setResult(RESULT_OK, data);
        finish();
    }
}
