package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Size;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.concurrent.Future;

/**
 * Base of the editor's tool screens (Adjust, Mosaic, Sticker): screen size, busy flags, the
 * loading dialog, the output folder and names of tool results, progress mapping, and handing the
 * result back to the editor.
 */
public class BaseEditorActivity extends BaseActivity {

    public Size screenSize;
    public LoadingDialog progressDialog;
    public boolean isLoading;
    public boolean isBusy;
    public Object pendingTask;
    public Object backgroundTask;
    /** Folder of the tools' intermediate results; ends with "/". */
    public String outputDirectory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenSize = new Size(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        outputDirectory = new File(getFilesDir(), "editor").getAbsolutePath() + "/";
    }

    public void initWindow(Boolean fullScreen) {
        setFullScreen(fullScreen);
    }

    public void initTheme() {
        setupWindow();
    }

    public void setFullScreen(Boolean fullScreen) {
        if (Boolean.TRUE.equals(fullScreen)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** A result may be handed back only while the screen is still up. */
    public boolean isSaveReady() {
        return isAlive();
    }

    public Handler getMainHandler() {
        return getHandler();
    }

    public void ensureOutputDirectory(String directory) {
        ensureDirectory(directory);
    }

    public String generateOutputName() {
        return "IMG_" + System.currentTimeMillis() + ".png";
    }

    public String createOutputPath() {
        ensureOutputDirectory(outputDirectory);
        return outputDirectory + generateOutputName();
    }

    /** Stops a task that is still running (an AsyncTask or a Future); anything else is ignored. */
    public void cancel(Object task) {
        if (task instanceof AsyncTask) {
            ((AsyncTask<?, ?, ?>) task).cancel(true);
        } else if (task instanceof Future) {
            ((Future<?>) task).cancel(true);
        }
    }

    /** Maps a 0–100 slider position onto min..max. */
    public float mapProgress(int progress, float min, float max) {
        return min + (max - min) * progress / 100f;
    }

    public int mapProgress(int progress, int min, int max) {
        return min + (max - min) * progress / 100;
    }

    public float mapProgressFloat(int progress, float min, float max) {
        return mapProgress(progress, min, max);
    }

    /** The dialogs this screen shows as fragments. */
    public DialogHost getDialogHost() {
        return new DialogHost();
    }

    public final class DialogHost {
        public void dismissAll() {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment) {
                    ((DialogFragment) fragment).dismissAllowingStateLoss();
                }
            }
        }
    }

    /** Hands the tool's result image back to the editor and closes. */
    public void finishWithResult(Uri uri) {
        setResult(RESULT_OK, new Intent().setData(uri));
        finish();
    }

    public void returnResult(Uri uri) {
        finishWithResult(uri);
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null) {
            progressDialog.hide();
        }
        super.onDestroy();
    }
}
