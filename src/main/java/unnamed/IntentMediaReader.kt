package unnamed

import android.content.Intent
import androidx.core.content.FileProvider
import com.google.android.exoplayer2.MediaItem
import com.pelledex.gallery.app.App
import java.io.File

/**
 * The video player's playlist and start index. An intent with an action comes from another app:
 * VIEW gives its one URI, SEND (video type) the URIs of its ClipData, both starting at 0. An
 * intent without an action comes from the app (VideoActivity.launch): the list handed over
 * through the shared state, videos only, as FileProvider URIs, starting at the one whose path
 * matches the "position" extra (ignoring case; 0 if none does).
 */
object IntentMediaReader {

    @JvmStatic
    fun read(intent: Intent): Pair<MutableList<MediaItem>, Int> {
        val playlist: MutableList<MediaItem> = ArrayList()
        var currentIndex = 0
        val action = intent.action
        if (action != null) {
            if (action.equals(Intent.ACTION_VIEW, ignoreCase = true)) {
                playlist.add(MediaItem.fromUri(intent.data!!))
            } else if (intent.type!!.startsWith("video/")) {
                val clipData = intent.clipData
                if (clipData != null) {
                    for (i in 0 until clipData.itemCount) {
                        playlist.add(MediaItem.fromUri(clipData.getItemAt(i).uri))
                    }
                }
            }
            ErrorLogger.log("VideoPlayed External")
        } else {
            try {
                val list = BaseActivity2.sharedState.payload as List<*>
                val currentPath = intent.getStringExtra("position")
                val context = App.instance
                for (entry in list) {
                    val item = entry as MediaItem2
                    if (item.isVideo) {
                        val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", File(item.path))
                        playlist.add(MediaItem.fromUri(uri))
                        if (currentPath.equals(item.path, ignoreCase = true)) currentIndex = playlist.size - 1
                    }
                }
                if (playlist.isNotEmpty()) ErrorLogger.log("VideoPlayed Internal")
            } catch (e: Exception) {
                ErrorLogger.logException(e, false)
            }
        }
        return Pair(playlist, currentIndex)
    }
}
