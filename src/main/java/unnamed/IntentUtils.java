package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;

import com.pelledex.gallery.ui.activity.b.RecycleBinActivity;
import com.pelledex.gallery.ui.activity.b.setting.PasswordActivity;
import com.pelledex.gallery.ui.activity.b.setting.SecurityActivity;

import java.io.File;

/**
 * Screen-level helpers of MainActivity and the folder settings: system and store pages, the
 * theme colour, short messages.
 */
public final class IntentUtils {
    private IntentUtils() {
    }

    /** Resolves the theme attribute into the shared theme-colour value; its data is the colour. */
    public static void resolveThemeColor(Context context, TypedValue themeColor, int attr) {
        context.getTheme().resolveAttribute(attr, themeColor, true);
    }

    public static void toast(Context context, String message) {
        ContextExtensions.toast(context, message);
    }

    /**
     * The vault behind its password: PasswordActivity unlocks (atype 3) and starts the vault. With
     * no vault password yet, Security opens in vault mode to set one, and then opens the vault.
     */
    public static void openVault(Activity activity, String vaultPath) {
        new File(vaultPath).mkdirs();
        int lockType = AppPrefs.get(activity).getVaultPasswordType();
        if (lockType != 0) {
            activity.startActivity(new Intent(activity, PasswordActivity.class)
                    .putExtra("type", 4).putExtra("atype", 3).putExtra("ptype", lockType));
        } else {
            activity.startActivity(new Intent(activity, SecurityActivity.class).putExtra("MediaVault", true));
        }
    }

    /** The recycle bin, behind the app password (atype 2) when the bin is set to need it. */
    public static void openRecycleBin(Activity activity) {
        int lockType = AppPrefs.get(activity).getAppPasswordType();
        if (lockType != 0 && AppPrefs.get(activity).isRecycleBinPassword()) {
            activity.startActivity(new Intent(activity, PasswordActivity.class)
                    .putExtra("type", 4).putExtra("atype", 2).putExtra("ptype", lockType));
        } else {
            activity.startActivity(new Intent(activity, RecycleBinActivity.class));
        }
    }
}
