/*
 * Gathers the app version, Android release, device model, screen size and locale once, at
 * construction, and toString joins them in a fixed order, so a later rotation or language change
 * is not reflected.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * The device details a report carries; toString gives one "label: value" line each, as shown in
 * the report screen and put at the top of the mail.
 */
public final class DeviceInfo {
    private final String appVersion;
    private final String androidVersion;
    private final String device;
    private final String screen;
    private final String language;

    public DeviceInfo(Context context) {
        String version;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName + " (" + info.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            // When the app's own package can't be found, the version is left empty instead of the
            // report failing.
            version = "";
        }
        appVersion = version;
        androidVersion = Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
        device = Build.MANUFACTURER + " " + Build.MODEL;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Pixel sizes in the current orientation, e.g. "1080x2400 px, 420 dpi".
        screen = metrics.widthPixels + "x" + metrics.heightPixels + " px, " + metrics.densityDpi + " dpi";
        // Locale's toString form, e.g. "en_US".
        language = Locale.getDefault().toString();
    }

    @Override
    public String toString() {
        return "App version: " + appVersion
                + "\nAndroid: " + androidVersion
                + "\nDevice: " + device
                + "\nScreen: " + screen
                + "\nLanguage: " + language;
    }
}
