package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.os.Process;

import androidx.core.content.FileProvider;

import com.pelledex.gallery.OwnMedia;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import mediaprovider.FolderMediaProvider;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** A fresh folder (on the test's external storage, which FileProvider shares) of five pictures (Camera: three, Screenshots: two) served as the device's media, per test. */
public final class ViewerMedia {
    private ViewerMedia() {
    }

    /** What the user grants: storage permissions and all-files access. */
    public static void grantStorage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Environment.isExternalStorageManager() reads the first external volume and the app's op mode
        ShadowEnvironment.addExternalDir("emulated");
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    public static File register() throws Exception {
        grantStorage();
        // FileProvider caches the storage roots it saw first for the whole run; each test has its own storage folder
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        File root = new File(Environment.getExternalStorageDirectory(), "Pictures");
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA};
        for (int i = 0; i < colours.length; i++) {
            File file = new File(root, (i < 3 ? "Camera/IMG_" : "Screenshots/Screenshot_") + (i + 1) + ".png");
            OwnMedia.writePicture(file, colours[i]);
            file.setLastModified(1_700_000_000_000L - i * 60_000L);
        }
        FolderMediaProvider.setRoot(root);
        Robolectric.setupContentProvider(FolderMediaProvider.class, "media");
        return root;
    }
}
