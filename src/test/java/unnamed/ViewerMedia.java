package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.IWallpaperManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.os.Process;

import androidx.core.content.FileProvider;

import com.pelledex.gallery.OwnMedia;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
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

    /** As on a device: dir is the primary storage (its public folders too), with the grants above. */
    public static void grantStorage(File dir) {
        ShadowEnvironment.setExternalStorageDirectory(dir.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(dir.toPath());
        grantStorage();
    }

    /**
     * A device's wallpaper service answers the screen size it wants (SetWallpaperActivity scales the
     * crop to that height); Robolectric's answers 0, so it gets a phone's 1080 x 1920.
     */
    public static void giveTheWallpaperServiceAScreenSize() throws Exception {
        WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        Field globalsField = WallpaperManager.class.getDeclaredField("sGlobals");
        globalsField.setAccessible(true);
        Object globals = globalsField.get(null);
        Field service = globals.getClass().getDeclaredField("mService");
        service.setAccessible(true);
        service.set(globals, Proxy.newProxyInstance(IWallpaperManager.class.getClassLoader(), new Class<?>[]{IWallpaperManager.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getWidthHint": return 1080;
                case "getHeightHint": return 1920;
                default:
                    Class<?> type = method.getReturnType();
                    return type == boolean.class ? false : type == int.class ? 0 : type == long.class ? 0L : type == float.class ? 0f : null;
            }
        }));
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
