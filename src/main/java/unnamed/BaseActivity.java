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
}
