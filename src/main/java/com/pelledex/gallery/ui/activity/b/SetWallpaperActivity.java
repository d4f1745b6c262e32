/*
 * Lets the user crop an image and set it as the device wallpaper. onCreate either loads the image
 * URI from the launching intent or first starts IPActivity to pick one, and the picker's result
 * feeds loadImage. loadImage must run before anything that reads uri or wallpaperManager. The save
 * menu item leads to showTargetDialog; where wallpaper flags are supported, it records the chosen
 * screen before requesting the crop. The crop view then calls onCropImageComplete, which hands the
 * bitmap to a new thread that scales it to the wallpaper's desired height, applies it and finishes
 * the activity.
 */
package com.pelledex.gallery.ui.activity.b;

import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.theartofdev.edmodo.cropper.CropImageView;
import com.pelledex.gallery.R;
import com.pelledex.gallery.ui.activity.b.pick.media.IPActivity;

import unnamed.ActivitySetWallpaperBinding;
import unnamed.ActivityUtils;
import unnamed.BaseActivity3;
import kotlin.jvm.internal.Intrinsics;
import unnamed.VersionUtils;

public final class SetWallpaperActivity extends BaseActivity3 implements CropImageView.OnCropImageCompleteListener {

    /**
     * These three fields behave like lateinit properties: their getters below throw if they are
     * read before onCreate or loadImage has assigned them.
     */
    public ActivitySetWallpaperBinding binding;
    public WallpaperManager wallpaperManager;
    public Uri uri;
    /**
     * Request code that onActivityResult matches to recognise the picker launched from onCreate.
     */
    public final int pickRequestCode = 1;
    /**
     * Chooses between the full desired wallpaper width and half of it for the crop frame; the
     * width toggle button flips it.
     */
    public boolean fullWidth = true;
    /**
     * Stays -1 until the target dialog sets it to 1, 2 or 3. It is only passed to setBitmap on
     * versions with wallpaper flags, where the dialog runs before the crop is requested.
     */
    public int wallpaperTarget = -1;

    /**
     * Throws instead of returning null when onCreate has not yet bound the layout, so the trailing
     * return is never reached.
     */
    public final ActivitySetWallpaperBinding getBinding() {
        ActivitySetWallpaperBinding binding = this.binding;
        if (binding != null) return binding;
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    public final Uri getUri() {
        Uri uri2 = this.uri;
        if (uri2 != null) return uri2;
        Intrinsics.throwUninitializedPropertyAccessException("uri");
        return null;
    }

    public final WallpaperManager getWallpaperManager() {
        WallpaperManager wallpaperManager2 = this.wallpaperManager;
        if (wallpaperManager2 != null) return wallpaperManager2;
        Intrinsics.throwUninitializedPropertyAccessException("wallpaperManager");
        return null;
    }

    public final void setBinding(ActivitySetWallpaperBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "<set-?>");
        this.binding = binding;
    }

    public final void setUri(Uri uri2) {
        Intrinsics.checkNotNullParameter(uri2, "<set-?>");
        this.uri = uri2;
    }

    public final void setWallpaperManager(WallpaperManager wallpaperManager2) {
        Intrinsics.checkNotNullParameter(wallpaperManager2, "<set-?>");
        this.wallpaperManager = wallpaperManager2;
    }

    /**
     * Locks the crop frame to the wallpaper's desired minimum size, halving the width when
     * fullWidth is false. For example, a desired 2160x1920 gives a 2160:1920 frame, or 1080:1920
     * at half width. Any exception, including reading wallpaperManager before loadImage assigned
     * it, leaves the aspect ratio as it was.
     */
    public final void updateCropSize() {
        try {
            int width = this.fullWidth ? getWallpaperManager().getDesiredMinimumWidth() : getWallpaperManager().getDesiredMinimumWidth() / 2;
            getBinding().cropImageView.setAspectRatio(width, getWallpaperManager().getDesiredMinimumHeight());
        } catch (Exception unused) {
        }
    }

    /**
     * Re-applies the crop size at once so the frame follows the toggle.
     */
    public final void setFullWidth(boolean z) {
        this.fullWidth = z;
        updateCropSize();
    }

    public final void setupClickListeners() {
        getBinding().widthToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SetWallpaperActivity.setupClickListeners$lambda$0(SetWallpaperActivity.this, view);
            }
        });
        getBinding().rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SetWallpaperActivity.setupClickListeners$lambda$1(SetWallpaperActivity.this, view);
            }
        });
    }

    /**
     * Each press switches between full and half width.
     */
    public static final void setupClickListeners$lambda$0(SetWallpaperActivity setWallpaperActivity, View view) {
        Intrinsics.checkNotNullParameter(setWallpaperActivity, "this$0");
        setWallpaperActivity.setFullWidth(!setWallpaperActivity.fullWidth);
    }

    public static final void setupClickListeners$lambda$1(SetWallpaperActivity setWallpaperActivity, View view) {
        Intrinsics.checkNotNullParameter(setWallpaperActivity, "this$0");
        // Rotates the loaded image by 90 degrees on each press; the crop frame keeps its aspect
        // ratio.
        setWallpaperActivity.getBinding().cropImageView.rotateImage(90);
    }

    /**
     * Where wallpaper flags are supported, the crop is only requested after the user picks a
     * screen, so wallpaperTarget is set before saveCroppedWallpaper reads it. Dismissing the
     * dialog without a choice starts no crop. Otherwise the crop starts at once and the plain
     * setBitmap call is used later.
     */
    public final void showTargetDialog() {
        if (VersionUtils.supportsWallpaperFlags()) {
            new AlertDialog.Builder(this, R.style.Base_Theme_AppCompat_Dialog)
                    .setTitle("Set wallpaper")
                    .setItems(new String[]{"Home screen", "Lock screen", "Home screen and lock screen"}, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialogInterface, int i) {
                            SetWallpaperActivity.showTargetDialog$lambda$2(SetWallpaperActivity.this, dialogInterface, i);
                        }
                    })
                    .create().show();
        } else {
            getBinding().cropImageView.getCroppedImageAsync();
        }
    }

    public static final void showTargetDialog$lambda$2(SetWallpaperActivity setWallpaperActivity, DialogInterface dialogInterface, int i) {
        Intrinsics.checkNotNullParameter(setWallpaperActivity, "this$0");
        // 1 = home screen, 2 = lock screen, 3 = both
        setWallpaperActivity.wallpaperTarget = i != 0 ? i != 1 ? 3 : 2 : 1;
        setWallpaperActivity.getBinding().cropImageView.getCroppedImageAsync();
    }

    /**
     * The crop view calls this when getCroppedImageAsync finishes. It does nothing if the activity
     * is already finishing or destroyed. On success it shows a progress toast and moves scaling
     * and wallpaper writing to a new thread. On failure it shows the error message and leaves the
     * activity open.
     */
    @Override
    public void onCropImageComplete(CropImageView cropImageView, CropImageView.CropResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        if (ActivityUtils.isFinishingOrDestroyed(this)) return;
        if (result.getError() == null) {
            ActivityUtils.showToast(this, R.string.setting_wallpaper, 0, 2, null);
            final SetWallpaperActivity setWallpaperActivity = this;
            Thread t = new Thread(() -> saveCroppedWallpaper(result, setWallpaperActivity));
            t.start();
            return;
        }
        ActivityUtils.showToastMessage(this, (getString(R.string.image_editing_failed) + ": " + result.getError().getMessage()), 0, 2, null);
    }

    /*
     * Save the cropped wallpaper. Called on a background thread (Thread t). Performs
     * potentially heavy bitmap operations and may call setResult/finish from this thread.
     */
    public static final void saveCroppedWallpaper(CropImageView.CropResult result, SetWallpaperActivity setWallpaperActivity) {
        Intrinsics.checkNotNullParameter(result, "$result");
        Intrinsics.checkNotNullParameter(setWallpaperActivity, "this$0");
        // Any exception other than an OutOfMemoryError ends the method without setting a result or
        // finishing.
        try {
            Bitmap bitmap = result.getBitmap();
            // Scales the crop so its height equals the wallpaper's desired minimum height while
            // keeping the aspect ratio. For example, a 1000x1200 crop with a desired height of
            // 2400 gives a factor of 2.0 and a 2000x2400 bitmap.
            int desiredMinimumHeight = setWallpaperActivity.getWallpaperManager().getDesiredMinimumHeight();
            float height = ((float) desiredMinimumHeight) / ((float) bitmap.getHeight());
            int i = (int) (((float) bitmap.getWidth()) * height);
            try {
                bitmap = Bitmap.createScaledBitmap(bitmap, i, desiredMinimumHeight, true);
                Intrinsics.checkNotNullExpressionValue(bitmap, "createScaledBitmap(...)");
                if (VersionUtils.supportsWallpaperFlags()) {
                    // The null visible-crop hint applies the whole bitmap, and the last argument
                    // picks home, lock or both screens from wallpaperTarget.
                    setWallpaperActivity.getWallpaperManager().setBitmap(bitmap, null, true, setWallpaperActivity.wallpaperTarget);
                } else {
                    setWallpaperActivity.getWallpaperManager().setBitmap(bitmap);
                }
                // Reports RESULT_OK on success. An OutOfMemoryError while scaling or applying
                // reports RESULT_CANCELED instead, and the activity finishes in both cases.
                setWallpaperActivity.setResult(-1);
            } catch (OutOfMemoryError unused) {
                setWallpaperActivity.setResult(0);
            }
            setWallpaperActivity.finish();
        } catch (Exception unused2) {
        }
    }

    /**
     * Only the picker request is handled here: a cancelled pick or missing intent closes the
     * activity, and otherwise the returned intent's URI is loaded.
     */
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        if (i == this.pickRequestCode) {
            if (i2 != -1 || intent == null) {
                finish();
            } else {
                loadImage(intent);
            }
        }
        super.onActivityResult(i, i2, intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setBinding((ActivitySetWallpaperBinding) ActivityUtils.bindContentView(this, R.layout.activity_set_wallpaper));
        // Without a data URI the activity first opens the in-app image picker and waits for
        // onActivityResult; with one it loads the image straight away.
        if (getIntent().getData() == null) {
            Intent intent = new Intent(getApplicationContext(), IPActivity.class);
            intent.setAction("android.intent.action.PICK");
            intent.setType("image/*");
            intent.addFlags(65536);
            startActivityForResult(intent, this.pickRequestCode);
            // Zero enter and exit animations make the switch to the picker appear immediate.
            overridePendingTransition(0, 0);
            return;
        }
        Intent intent2 = getIntent();
        Intrinsics.checkNotNullExpressionValue(intent2, "getIntent(...)");
        loadImage(intent2);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        getMenuInflater().inflate(R.menu.menu_set_wallpaper, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // The save item starts the screen choice and crop; other items fall through to the base
        // class.
        if (menuItem.getItemId() == R.id.save) {
            showTargetDialog();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Sets up the toolbar and buttons, then closes the activity if the intent has no URI or a
     * scheme other than file or content. Otherwise it stores the URI, obtains the
     * WallpaperManager, registers this activity for crop results and starts loading the image
     * asynchronously.
     */
    public final void loadImage(Intent intent) {
        setupToolbar(getBinding().toolbarLayout.toolbar, "Set Wallpaper");
        setupClickListeners();
        Uri data = intent.getData();
        if (data == null) {
            finish();
            return;
        }
        setUri(data);
        if (!Intrinsics.areEqual(getUri().getScheme(), "file") && !Intrinsics.areEqual(getUri().getScheme(), "content")) {
            ActivityUtils.showToast(this, R.string.unknown_file_location, 0, 2, null);
            finish();
            return;
        }
        WallpaperManager instance = WallpaperManager.getInstance(getApplicationContext());
        Intrinsics.checkNotNullExpressionValue(instance, "getInstance(...)");
        setWallpaperManager(instance);
        CropImageView cropImageView = getBinding().cropImageView;
        cropImageView.setOnCropImageCompleteListener(this);
        cropImageView.setImageUriAsync(getUri());
        // Called here because wallpaperManager has just been assigned, so the frame matches the
        // default full width from the start.
        updateCropSize();
    }
}
