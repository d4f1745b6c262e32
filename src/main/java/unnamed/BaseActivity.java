package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.pelledex.gallery.app.App;

/**
 * Root of the app's activities: toolbar setup, toasts, snackbars and dialogs, the main-thread
 * handler, the alive check, and the application state. The older screens also read the shared
 * typed value and preferences through appData.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** The shared TypedValue that attributes are resolved into, and the app's preferences. */
    public static class AppData {
        public final TypedValue typedValue = new TypedValue();
        public SharedPreferences prefs;
    }

    public final Activity activity = this;
    public final AppData appData = new AppData();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Handler getHandler() {
        return mainHandler;
    }

    public App getAppState() {
        return (App) getApplication();
    }

    /** The app holds the TypedValue that theme attributes are resolved into. */
    public App getThemeResolver() {
        return getAppState();
    }

    /** The toolbar becomes the action bar with the title and an up arrow that goes back. */
    public void setupToolbar(Toolbar toolbar, String title) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(view -> onBackPressed());
        }
    }

    public void showSnackbar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int messageRes) {
        Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show();
    }

    public void showError(Throwable error) {
        showMessage(error.getLocalizedMessage() != null ? error.getLocalizedMessage() : error.toString());
    }

    public AlertDialog.Builder dialogBuilder() {
        return new AlertDialog.Builder(this);
    }

    public AlertDialog.Builder newDialogBuilder() {
        return dialogBuilder();
    }

    /** True while the activity is neither finishing nor destroyed, so it may still show UI. */
    public boolean isActive() {
        return !isFinishing() && !isDestroyed();
    }

    public boolean isAlive() {
        return isActive();
    }

    public void resolveAttribute(TypedValue typedValue, int attr) {
        getTheme().resolveAttribute(attr, typedValue, true);
    }

    /** Opens the app's page in the store app, or in the browser when no store app is installed. */
    public void rateApp() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        appData.prefs = newBase.getSharedPreferences(newBase.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    // ---- Members of the photo editor's screens (EditImageActivity, FActivity and the tool bases) ----

    public Context activityContext;
    public Context context;
    /** Folder of the editor's intermediate files; ends with "/". */
    public String workDirectory;
    /** Folder the editor saves finished images to; ends with "/". */
    public String saveDirectory;
    /** Folder of a tool's result handed back to the editor; ends with "/". */
    public String outputDir;
    public boolean loading;
    public SaveDialog saveDialog;

    /** Fills the editor's context fields and folders. */
    public void setupActivity() {
        activityContext = this;
        context = this;
        workDirectory = new java.io.File(getFilesDir(), "editor").getAbsolutePath() + "/";
        outputDir = workDirectory;
        saveDirectory = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_DCIM), "Gallery").getAbsolutePath() + "/";
    }

    /** The editor screens draw under a transparent status bar. */
    public void setupWindow() {
        if (workDirectory == null) {
            setupActivity();
        }
        getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
    }

    public void setStatusBarTransparent(boolean transparent) {
        if (transparent) {
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** The action bar of an editor screen; g() hides it (its minified name). */
    public BarHider c1() {
        return new BarHider();
    }

    public final class BarHider {
        public void g() {
            ActionBar bar = getSupportActionBar();
            if (bar != null) {
                bar.hide();
            }
        }
    }

    public void ensureDirectory(String directory) {
        if (directory != null) {
            new java.io.File(directory).mkdirs();
        }
    }

    public void createOutputDir(String directory) {
        ensureDirectory(directory);
    }

    public void copyFile(android.net.Uri source, java.io.File target) throws java.io.IOException {
        try (java.io.InputStream in = getContentResolver().openInputStream(source)) {
            java.nio.file.Files.copy(in, target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Draws overlay over base, the overlay scaled to the base's size. */
    public android.graphics.Bitmap overlayBitmap(android.graphics.Bitmap base, android.graphics.Bitmap overlay) {
        android.graphics.Bitmap result = base.copy(android.graphics.Bitmap.Config.ARGB_8888, true);
        android.graphics.Canvas canvas = new android.graphics.Canvas(result);
        canvas.drawBitmap(overlay, null, new android.graphics.Rect(0, 0, result.getWidth(), result.getHeight()), null);
        return result;
    }

    public android.graphics.Bitmap getBitmapFromView(View view) {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(Math.max(1, view.getWidth()),
                Math.max(1, view.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }

    /** A caller that asked for a TYPE gets the image in the save folder. */
    public String getTypeSavePath() {
        ensureDirectory(saveDirectory);
        return saveDirectory + "Gallery_" + System.currentTimeMillis() + ".jpg";
    }

    /** The editor gets a tool's result in the work folder. */
    public String getTempSavePath() {
        ensureDirectory(outputDir);
        return outputDir + "IMG_" + System.currentTimeMillis() + ".jpg";
    }

    public boolean hasSaveAccess() {
        return isAlive();
    }

    /** Hands the saved image back to the screen that opened this one, and closes. */
    public void openSavedUri(Uri uri) {
        setResult(RESULT_OK, new Intent().setData(uri));
        finish();
    }

    public int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    public int clampAlpha(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /** Closes what the screen still shows (its save dialog) before it goes back. */
    public BackHelper getBackHelper() {
        return new BackHelper();
    }

    public final class BackHelper {
        public void close() {
            if (saveDialog != null) {
                saveDialog.dismiss();
            }
        }
    }
}
