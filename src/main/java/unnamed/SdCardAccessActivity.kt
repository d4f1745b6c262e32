/*
 * Runs the storage access framework flow that gives this activity one removable SD card tree and
 * one separate OTG tree, and builds snackbars for it. A caller starts with requestRootAccess,
 * which parks its callback in the companion; onActivityResult then checks the picked tree. A wrong
 * root reopens the picker, and a tree already saved for the other volume is refused. Otherwise the
 * URI is saved and the callback gets true. Because both callbacks live in the companion, all
 * instances share them, and a new request replaces one still waiting.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import android.view.View
import android.view.accessibility.AccessibilityManager
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.pelledex.gallery.R

abstract class SdCardAccessActivity : StoragePermissionActivity() {
    companion object {
        /**
         * Waiting callback for the SD card picker started with request code 1000. It is read,
         * invoked and set to null in onActivityResult.
         */
        private var pendingCallback: ((Boolean) -> Unit)? = null
        /**
         * Waiting callback for the OTG picker handled under request code 1001. It is set from
         * outside this class, since no method here assigns it.
         */
        var pendingOtgCallback: ((Boolean) -> Unit)? = null

        /**
         * Passing null drops any SD request that is still waiting, so its callback is never
         * invoked.
         */
        fun setCallback(callback: ((Boolean) -> Unit)?) {
            SdCardAccessActivity.pendingCallback = callback
        }
    }

    /**
     * The URI is saved as treeuri2 before the null check. The persistable read and write grant
     * keeps access to the tree after the app restarts.
     */
    fun persistUriPermission(intent: Intent) {
        val newUri = intent.data
        AppPrefs.getInstance(this).treeuri2 = newUri.toString()
        if (newUri == null) {
            return
        } else {
            applicationContext.contentResolver.takePersistableUriPermission(
                newUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
        }
    }


    fun makeSnackbarWithoutAccessibility(mainView: View, msg: String): Snackbar {
        val snackbar = Snackbar.make(mainView, msg, BaseTransientBottomBar.LENGTH_INDEFINITE)
        snackbar.show()
        // Switch off the snackbar's accessibility manager through reflection
        try {
            // The lookups depend on private field names inside the Material and Android classes.
            // If either is missing, the exception is logged and the already shown snackbar is
            // still returned.
            val accessibilityManagerField =
                BaseTransientBottomBar::class.java.getDeclaredField("mAccessibilityManager")
            accessibilityManagerField.isAccessible = true
            val accessibilityManager = accessibilityManagerField.get(snackbar) as AccessibilityManager
            val touchExplorationEnabledField = AccessibilityManager::class.java
                .getDeclaredField("mIsEnabled")
            touchExplorationEnabledField.isAccessible = true
            // The flag is cleared on the manager instance the snackbar holds, so the snackbar acts
            // as if accessibility were off.
            touchExplorationEnabledField.setBoolean(accessibilityManager, false)
            accessibilityManagerField.set(snackbar, accessibilityManager)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
        return snackbar
    }

    fun makeSnackbarWithAction(
        coordinatorLayout: CoordinatorLayout,
        msg: String,
        action: String,
        listener: View.OnClickListener?
    ): Snackbar {
        // An empty action text with a null listener, as makeSnackbar passes, gives a plain message
        // shown for LENGTH_LONG.
        val snackbar = Snackbar.make(
            coordinatorLayout,
            msg,
            BaseTransientBottomBar.LENGTH_LONG
        ).setAction(action, listener)
        snackbar.show()
        return snackbar
    }

    fun makeSnackbar(msg: String): Snackbar {
        // The CoordinatorLayout with id rootView is used when the layout has one. Otherwise the
        // content view gets an indefinite snackbar from the reflection variant.
        val uiView: CoordinatorLayout? = findViewById(R.id.rootView)
        val snackbar: Snackbar
        if (uiView == null) {
            val uiView2: View = findViewById(android.R.id.content)
            snackbar = makeSnackbarWithoutAccessibility(uiView2, msg)
        } else {
            snackbar = makeSnackbarWithAction(uiView, msg, "", null)
        }

        return snackbar
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000) {
            // SD card tree picker result
            if (resultCode != Activity.RESULT_OK || data == null) {
                val callback = pendingCallback
                callback?.invoke(false)
                pendingCallback = null
                return
            }

            // The picker is reopened with the same request code, so the next result comes back to
            // this branch and pendingCallback stays stored.
            if (!isSdCardRootUri(data.data)) {
                ActivityUtils.showToast(this, R.string.wrong_root_selected)
                val safAccessIntent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                startActivityForResult(
                    safAccessIntent,
                    requestCode
                )
                return
            } else if (data.dataString.equals(AppPrefs.getInstance(this).otgtreeUri)) {
                ActivityUtils.showToast(this, R.string.sd_card_otg_same)
                pendingCallback?.invoke(false)
                pendingCallback = null
                return
            }

            // Only a checked root gets here, and the URI is persisted before the caller is told
            // true.
            persistUriPermission(data)
            val callback = pendingCallback
            callback?.invoke(true)
            pendingCallback = null
        } else if (requestCode == 1001) {
            // OTG tree picker result
            when {
                // A cancelled OTG picker reports false to the pending callback and clears it.
                resultCode == Activity.RESULT_OK && data != null -> {

                    // Same retry rule as the SD branch, but the callback in use is
                    // pendingOtgCallback.
                    if (!isOtgRootUri(data.data)) {
                        ActivityUtils.showToast(this, R.string.wrong_root_selected_otg)
                        val safAccessIntent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                        startActivityForResult(
                            safAccessIntent,
                            requestCode
                        )
                        return
                    } else if (data.dataString.equals(AppPrefs.getInstance(this).treeuri2)) {
                        val callback = pendingOtgCallback
                        callback?.invoke(false)
                        ActivityUtils.showToast(this, R.string.sd_card_otg_same)
                        return
                    }

                    // A null dataString is stored as the empty string.
                    AppPrefs.getInstance(this).otgtreeUri = data.dataString ?: ""
                    // Keeps the volume id between the last slash and the encoded colon. For
                    // example, "…/tree/1234-5678%3A" gives "1234-5678".
                    AppPrefs.getInstance(this).otgPartition =
                        AppPrefs.getInstance(this).otgtreeUri.substringBefore("%3A")
                            .substringAfterLast('/')
                    val callback = pendingOtgCallback
                    callback?.invoke(true)
                    pendingOtgCallback = null
                }
                else -> {
                    pendingOtgCallback?.invoke(false)
                    pendingOtgCallback = null
                }
            }
        }
    }

    override fun onBackPressed() {
        // Exceptions thrown by the default back handling are logged instead of ending the
        // activity.
        try {
            super.onBackPressed()
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    /**
     * Returns true only when a picker result is now awaited and the callback is stored. When the
     * path contains "otg:/", or requestTreeAccess declines, the callback runs at once with true
     * and the method returns false.
     */
    fun requestRootAccess(path: String, callback: (Boolean) -> Unit): Boolean {
        if (path.contains("otg:/")) {
            callback.invoke(true)
            return false
        } else return if (ActivityUtils.requestTreeAccess(
                this,
                path,
                AppPrefs.getInstance(this).treeuri2,
                1000
            )
        ) {
            pendingCallback = callback
            true
        } else {
            callback.invoke(true)
            false
        }
    }

    fun isExternalStorageUri(uri: Uri): Boolean {
        return "com.android.externalstorage.documents" == uri.authority
    }

    /**
     * A tree id such as "primary:" marks the built-in storage volume.
     */
    fun isPrimaryStorageUri(uri: Uri): Boolean {
        return isExternalStorageUri(uri) && DocumentsContract.getTreeDocumentId(uri).contains(
            "primary"
        )
    }

    /**
     * A tree id ending in ":" is a volume root. For example, "1234-5678:" passes and
     * "1234-5678:DCIM" fails.
     */
    fun isTreeUri(uri: Uri): Boolean {
        return DocumentsContract.getTreeDocumentId(uri).endsWith(":")
    }

    /**
     * Uses the same test as isSdCardRootUri: a non-primary external storage volume root. The two
     * volumes are told apart only by which saved URI they are compared against.
     */
    fun isOtgRootUri(uri: Uri?): Boolean {
        return uri != null && isExternalStorageUri(uri) && isTreeUri(uri) && !isPrimaryStorageUri(
            uri
        )
    }

    fun isSdCardRootUri(uri: Uri?): Boolean {
        return uri != null && isExternalStorageUri(uri) && isTreeUri(uri) && !isPrimaryStorageUri(
            uri
        )
    }

}
