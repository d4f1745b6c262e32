package com.pelledex.gallery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.pelledex.gallery.app.App;

import configserver.ConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppPrefs;
import unnamed.ViewerMedia;

/**
 * The start command (README): runs the app in its host as a user would. It makes the folder given
 * by -Dgallery.media (default: a sample folder it fills under target/) the device's primary storage
 * (storage permissions and all-files access granted; the wallpaper service wants a phone's screen
 * size), serves it through the media-provider stand-in and the app's config (-Dgallery.config, a JSON file;
 * default src/test/resources/sample-config.json) through the config-server stand-in, starts the
 * manifest's launcher activity and follows
 * every activity started after it. Each screen is written to target/screens/ as a PNG and its
 * texts are printed. It is no test: the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The host's stand-ins for the device's media scanner and GPUImage's OpenGL rendering.
@Config(shadows = {ShadowMediaScanner.class, ShadowGPUImage.class, ShadowGPUImage.View.class})
public class StartRunner {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File media = SampleMedia.folder().getAbsoluteFile();
        System.out.println("Media folder: " + media.getAbsolutePath());
        ViewerMedia.grantStorage(media);
        ViewerMedia.giveTheWallpaperServiceAScreenSize();
        SampleMedia.registerProvider(media);
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000; // GPUImage asks for OpenGL ES 2
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        // The app's config server: a stand-in on this machine serving -Dgallery.config (a JSON
        // file), else the sample config; the app's config-server setting points at it.
        String configFile = System.getProperty("gallery.config");
        String json = configFile != null && !configFile.isEmpty()
                ? new String(Files.readAllBytes(new File(configFile).toPath()), StandardCharsets.UTF_8)
                : new String(StartRunner.class.getResourceAsStream("/sample-config.json").readAllBytes(), StandardCharsets.UTF_8);
        ConfigServer configServer = new ConfigServer(json);
        AppPrefs.getInstance(app).putString(App.KEY_CONFIG_SERVER, configServer.baseUrl());
        System.out.println("Config server: " + configServer.baseUrl());

        File screens = new File("target/screens");
        screens.mkdirs();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        int n = 0;
        while (intent != null && n < 6) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            Activity activity = controller.get();
            settle();
            n++;
            report(activity, new File(screens, String.format("%02d-%s.png", n, type.getSimpleName())));
            intent = shadowOf(app).getNextStartedActivity();
        }
        configServer.close();
    }

    /** Lets posted work, animations and background loads finish. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void report(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== Screen " + activity.getClass().getName() + " -> " + png);
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collectTexts(dialog.getWindow().getDecorView(), texts);
        }
        for (String text : texts) {
            System.out.println("   " + text);
        }
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A list's layout animation never reaches its end in the host's one-off draw: draw without it.
        clearLayoutAnimations(root);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void clearLayoutAnimations(View view) {
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).setLayoutAnimation(null);
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clearLayoutAnimations(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
