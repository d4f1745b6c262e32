package unnamed

import android.app.Activity
import android.content.ContentResolver
import android.media.MediaScannerConnection
import android.provider.MediaStore
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import java.io.File

/**
 * Settings screen state: the storage scan (scanning on/off, the file being scanned) and the native
 * ad of the settings list.
 */
class GalleryViewModel : ViewModel() {

    val scanning = MutableLiveData<Boolean>()
    val scanMessage = MutableLiveData<String>()
    val nativeAd = MutableLiveData<NativeAd>()

    @Volatile
    private var cancelled = false

    /**
     * Walks hiddenFolder (the storage root) on a background thread and hands every image and video
     * file to the media scanner, so the gallery sees files the system index missed; index rows whose
     * file is gone are removed. Files of the app's own filesDir are left out. cancelScan stops it.
     */
    fun scanStorage(
        fragActivity: FragmentActivity,
        hiddenFolder: String,
        filesDir: File,
        contentResolver: ContentResolver
    ) {
        if (scanning.value == true) return
        cancelled = false
        scanning.value = true
        val context = fragActivity.applicationContext
        Thread {
            try {
                removeMissing(contentResolver)
                val found = ArrayList<String>()
                collect(File(hiddenFolder), filesDir.absolutePath, found)
                if (!cancelled && found.isNotEmpty()) {
                    MediaScannerConnection.scanFile(context, found.toTypedArray(), null, null)
                }
            } catch (e: Exception) {
                ErrorLogger.logException(ErrorLogger.INSTANCE, e, false, 2, null)
            }
            scanning.postValue(false)
        }.start()
    }

    private fun collect(dir: File, skip: String, out: MutableList<String>) {
        if (cancelled || dir.absolutePath.startsWith(skip)) return
        val children = dir.listFiles() ?: return
        for (f in children) {
            if (cancelled) return
            if (f.name.startsWith(".")) continue
            if (f.isDirectory) {
                scanMessage.postValue(f.absolutePath)
                collect(f, skip, out)
            } else if (isMedia(f.name)) {
                out.add(f.absolutePath)
            }
        }
    }

    private fun removeMissing(resolver: ContentResolver) {
        val uri = MediaStore.Files.getContentUri("external")
        val missing = ArrayList<String>()
        resolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { c ->
            while (c.moveToNext() && !cancelled) {
                val path = c.getString(0) ?: continue
                if (!File(path).exists()) missing.add(path)
            }
        }
        for (path in missing) {
            if (cancelled) return
            resolver.delete(uri, MediaStore.MediaColumns.DATA + "=?", arrayOf(path))
        }
    }

    private fun isMedia(name: String): Boolean {
        val ext = name.substringAfterLast('.', "").lowercase()
        return ext in MEDIA_EXTENSIONS
    }

    fun cancelScan() {
        cancelled = true
    }

    override fun onCleared() {
        nativeAd.value?.destroy()
        super.onCleared()
    }

    /** Requests the native ad; a loaded ad is posted to nativeAd, a failure calls onFailed. */
    fun loadNativeAd(activity: Activity, adUnitId: String, container: ViewGroup?, onFailed: () -> Unit) {
        AdLoader.Builder(activity, adUnitId)
            .forNativeAd { ad ->
                nativeAd.value?.destroy()
                nativeAd.postValue(ad)
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    onFailed()
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    private companion object {
        val MEDIA_EXTENSIONS = setOf(
            "jpg", "jpeg", "png", "gif", "webp", "bmp", "heic", "heif",
            "mp4", "3gp", "mkv", "webm", "avi", "mov", "m4v"
        )
    }
}
