/*
 * Base activity that secures storage access before calling back into subclasses, choosing the
 * mechanism by API level: all-files access on R and later, a runtime permission on M through Q,
 * and nothing below M. requestStoragePermission stores the callback and, when access is missing,
 * shows a dialog whose positive button opens a settings screen or requests the permission. The
 * answer comes back through onRequestPermissionsResult, or through onResume after a settings
 * screen, which checks the flags set before leaving. Callbacks receive (requested, granted), and
 * requested is false when access already existed.
 */
package unnamed

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings

import com.pelledex.gallery.app.App

abstract class StoragePermissionActivity : BaseActivity() {

    /**
     * Read lazily, so the cast to App happens on first use of app, after the activity is attached
     * to its Application.
     */
    private val appLazy = lazy { application as App }
    val app: App get() = appLazy.value

    private val requestCodeStorage = 100
    private var permissionCallback: ((requested: Boolean, granted: Boolean) -> Unit)? = null
    private val requestCodeAllFiles = 300
    private val requestCodeSettings = 400

    /**
     * Set on every requestStoragePermission call and invoked with (true, true) once a settings
     * round trip or the requestCodeSettings result reports access.
     */
    private var pendingCallback: ((requested: Boolean, granted: Boolean) -> Unit)? = null
    /**
     * These flags are set just before a settings screen starts and cleared in onResume, so each
     * return is checked once.
     */
    private var returnedFromSettings = false
    private var returnedFromAllFilesSettings = false
    private var awaitingResult = false

    /**
     * Returns 1 on R and later and 2 below; the value is only passed on to PermissionsHelper.
     */
    fun getPermissionType(): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            1
        else
            2

    fun requestStoragePermission(callback: (requested: Boolean, granted: Boolean) -> Unit) {
        pendingCallback = callback

        // R is tested first because the M condition also holds on R and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                callback(false, true)
            } else {
                showPermissionDialog(showSettings = false)
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionCallback = null

            if (PermissionsHelper.isPermissionGranted(this, getPermissionType())) {
                callback(false, true)
            } else {
                awaitingResult = true
                permissionCallback = callback
                runOnUiThread { showRationaleAgain(this) }
            }
        } else {
            callback(false, true)
        }
    }

    /**
     * Runs the same checks as requestStoragePermission without prompting; below M, storage
     * permissions are granted at install time.
     */
    fun hasStoragePermission(): Boolean = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> Environment.isExternalStorageManager()
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ->
            PermissionsHelper.isPermissionGranted(this, getPermissionType())
        else -> true
    }

    companion object {

        /**
         * All three helpers only forward to showPermissionDialog, differing just in the flag they
         * pass.
         */
        private fun showRationaleAgain(activity: StoragePermissionActivity) {
            activity.showPermissionDialog(showSettings = false)
        }
        private fun showSettingsPrompt(activity: StoragePermissionActivity) {
            activity.showPermissionDialog(showSettings = true)
        }

        private fun showSettingsPromptOnResume(activity: StoragePermissionActivity) {
            activity.showPermissionDialog(showSettings = true)
        }

    }

    /**
     * showSettings switches the message and the positive button between asking for a grant and
     * pointing to the app's settings page.
     */
    fun showPermissionDialog(showSettings: Boolean) {
        DialogHelper.showDialog(
            this,
            "Access to your storage?",
            if (showSettings)
                "\nAllow Gallery to " +
                        "access your device's storage for access, " +
                        "save and manage photos & videos.\n" +
                        "tap Settings > Permission and turn Storage on.\n"
            else
                "\nAllow Gallery to " +
                        "access your device's storage for access," +
                        "save and manage photos & videos\n",
            if (showSettings) "Setting" else "Grant",
            { dialog, which -> onSettingsClicked(showSettings, this,
                dialog, which) },
            "Exit",
            { dialog, which -> onExitClicked(this,
                dialog, which) },
            false
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        awaitingResult = false

        // Results under requestCodeStorage go to permissionCallback, while requestCodeSettings is
        // the code onSettingsClicked uses below R.
        if (requestCode == requestCodeStorage && grantResults.isNotEmpty()) {
            permissionCallback?.invoke(true, grantResults[0] == PackageManager.PERMISSION_GRANTED)
        }

        if (requestCode == requestCodeSettings) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pendingCallback?.invoke(true, true)
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // After a denial, the dialog reappears in its settings form, which opens the
                    // app details page.
                    runOnUiThread { showSettingsPrompt(this) }
                }
            }
            return
        }
    }
    override fun onResume() {
        super.onResume()
        if (returnedFromSettings) {
            returnedFromSettings = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On return from the app details page, WRITE_EXTERNAL_STORAGE is checked directly
                // instead of through PermissionsHelper.
                val granted = checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED
                if (!granted) {
                    runOnUiThread { showSettingsPromptOnResume(this) }
                } else {
                    pendingCallback?.invoke(true, true)
                }
            }
        } else if (returnedFromAllFilesSettings) {
            returnedFromAllFilesSettings = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // If all-files access is still missing, the dialog appears again with its Grant
                // button.
                if (Environment.isExternalStorageManager()) {
                    pendingCallback?.invoke(true, true)
                } else {
                    showPermissionDialog(showSettings = false)
                }
            }
        }
    }

    private fun onSettingsClicked(
        showSettings: Boolean,
        activity: StoragePermissionActivity,
        d: DialogInterface,
        id: Int
    ) {
        // true opens the app details page; false opens the all-files access page for this package
        // on R and later, or requests the runtime permission below R.
        if (showSettings) {
            returnedFromSettings = true
            startActivity(
                Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:${"com.pelledex.gallery"}")
                )
            )
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                returnedFromAllFilesSettings = true
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                intent.data = Uri.fromParts("package", packageName, null)
                startActivity(
                    intent
                )
            } else {
                requestPermissions(
                    arrayOf(PermissionsHelper.permissionFor(this, getPermissionType())),
                    requestCodeSettings
                )
            }
        }
    }

    /**
     * Exit closes the activity without invoking any callback.
     */
    private fun onExitClicked(activity: StoragePermissionActivity, d: DialogInterface, id: Int) {
        finish()
    }
}
