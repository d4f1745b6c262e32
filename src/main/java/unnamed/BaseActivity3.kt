package unnamed

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/** The base screen under the name the Kotlin views and adapters use. */
typealias HostActivity = BaseActivity3

/**
 * Base of the app's screens: starting other screens, Glide requests, storage and SD-card access,
 * the ad step, insets, connectivity changes, and the names the pages use for the selection calls
 * of MediaViewerActivity.
 */
abstract class BaseActivity3 : ThemedActivity() {

    /** The dialog the screen shows now; dismissed when the screen is destroyed. */
    var currentDialog: Dialog? = null

    private var resumed = false

    private val connectivityReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            onConnectionChanged(isNetworkConnected())
        }
    }

    /** What imageLoader() hands out: Glide requests bound to this screen. */
    inner class Images {
        fun requestManager(): RequestManager = Glide.with(this@BaseActivity3)
    }

    fun imageLoader(): Images = Images()

    fun imageRequests(): RequestManager = Glide.with(this)

    fun setPermissionCallback(callback: (requested: Boolean, granted: Boolean) -> Unit) =
        requestStoragePermission(callback)

    fun setPhotoPickerAction(action: (requested: Boolean, granted: Boolean) -> Unit) =
        requestStoragePermission(action)

    fun launchActivity(activityClass: Class<*>) = startActivity(Intent(this, activityClass))

    fun openActivity(activityClass: Class<*>) = launchActivity(activityClass)

    fun openScreen(activityClass: Class<*>) = launchActivity(activityClass)

    fun getAppComponent(): AppComponentHolder = AppComponentHolder.getInstance(this)

    fun appPreferences(): AppPrefs = getAppPrefs()

    /** Storage roots, bin path and free space, as the album pages read them. */
    fun getStorage(): String = AppPrefs.primaryStoragePath(this)

    val recycleBinPath: String get() = AppPrefs.getRecycleBinPath(this)

    fun getMemoryLimit(): Long = StorageUtils.getFreeSpace(this)

    fun isSafPath(path: String): Boolean = StorageUtils.isPathOnSd(this, path)

    val isTablet: Boolean get() = resources.configuration.smallestScreenWidthDp >= 600

    fun isActivityPaused(): Boolean = !resumed

    /** The SD-card access step before a folder is created or files are changed there. */
    fun requestAccess(path: String, callback: (Boolean) -> Unit) = handleSafDialog(path, callback)

    fun requestPathAccess(path: String, callback: (Boolean) -> Unit) = handleSafDialog(path, callback)

    fun requestStorageAccess(path: String, callback: (Boolean) -> Unit) = handleSafDialog(path, callback)

    /** Runs the ad step for the placement, then onComplete with whether an ad was shown. */
    @JvmOverloads
    fun showAdIfNeeded(placement: AdPlacement, onComplete: (Boolean) -> Unit = {}) =
        AdDialogUtils.showAdIfNeeded(this, placement, true, onComplete, false)

    fun hasPendingDialog(position: Int): Boolean = isPagerPending(position)

    fun isSearchHandled(): Boolean = hasActiveSelection()

    fun onSelectionCountChanged(count: Int) = updateSelectionCount(count)

    fun setSelectionMode(selectionMode: Boolean, mode: Int) = onStatusSelectionChanged(selectionMode, mode)

    fun setSelectionMode(selectionMode: Boolean, restricted: Boolean) = onSelectionModeChanged(selectionMode, restricted)

    /** Keeps the view clear of the system bars by padding it with their insets. */
    fun applyWindowInsets(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(bars.left, v.paddingTop, bars.right, bars.bottom)
            insets
        }
    }

    fun isNetworkConnected(): Boolean {
        val info = (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        return info != null && info.isConnectedOrConnecting
    }

    /** Called on every connectivity change while the screen is in front. */
    open fun onConnectionChanged(connected: Boolean?) {
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        ContextCompat.registerReceiver(this, connectivityReceiver,
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onPause() {
        super.onPause()
        unregisterReceiver(connectivityReceiver)
        resumed = false
    }

    override fun onDestroy() {
        currentDialog?.dismiss()
        super.onDestroy()
    }
}
