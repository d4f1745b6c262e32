/*
 * Gathers Activity extension helpers for a gallery app: printing an image, sharing, editing and
 * opening files, screen brightness, slideshow timeout, timeline navigation and a what's-new
 * dialog. The print path reads the image size, caps it at 4096 px, decodes a bitmap through Glide
 * without caching and hands it to PrintHelper inside the load callback. Brightness helpers read
 * system and stored levels, and window brightness changes only when AppPrefs reports custom
 * brightness as enabled. The what's-new dialog registers one layout per model class with
 * ItemAdapter before filling it, and runs its optional callback whenever the dialog is dismissed.
 */
package unnamed

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Point
import android.net.Uri
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.print.PrintHelper as BitmapWriter
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException as GlideLoadException
import com.bumptech.glide.request.RequestListener as ImageLoadListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target as LoadTarget
import com.pelledex.gallery.R
import com.pelledex.gallery.ui.activity.b.pick.media.IPActivity
import com.pelledex.gallery.ui.activity.b.timeline.MediaTimeLineActivity
import com.pelledex.gallery.ui.activity.b.timeline.MediaTimeLineOldActivity
import java.io.File

/**
 * Prints the image at path: reads its dimensions, caps them, decodes a bitmap with Glide and sends
 * it to the print framework once decoding succeeds. Failures before the load starts show a generic
 * error toast.
 */
fun MediaViewerActivity.loadImageWithGlide(path: String) {
    // BitmapWriter is androidx PrintHelper; the value 1 selects its fit-to-page scale mode and
    // landscape orientation.
    val writer = BitmapWriter(this)
    writer.setScaleMode(1)
    writer.setOrientation(1)
    try {
        // A null size means the dimensions could not be read, so the method stops before starting
        // any Glide request.
        val size: Point? = PathUtils.getImageSize(path)
        if (size == null) {
            ActivityUtils.showToast(this, com.pelledex.gallery.R.string.unknown_error_occurred)
            return
        }
        var w = size.x
        var h = size.y
        // Scale down so that neither side exceeds 4096 px
        if (w >= 4096 && w >= h) {
            // Keeps the aspect ratio. For example, 8000x6000 gives h = 6000 / (8000 / 4096) = 3072
            // and w = 4096. Width is capped only when it is the longer side; otherwise the height
            // is capped.
            h = (h.toFloat() / (w.toFloat() / 4096.0f)).toInt()
            w = 4096
        } else if (h >= 4096) {
            w = (w.toFloat() / (h.toFloat() / 4096.0f)).toInt()
            h = 4096
        }
        // Both caches are skipped, so each call decodes the file again from path instead of
        // reusing an earlier bitmap.
        val options =
            RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
        // submit(w, h) asks for a bitmap sized to the capped dimensions and runs asynchronously,
        // so the surrounding try/catch only covers request setup; load failures arrive in
        // onLoadFailed instead.
        Glide.with(this).asBitmap().load(path)
            .apply(options)
            .listener(object : ImageLoadListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideLoadException?, model: Any?, target: LoadTarget<Bitmap?>,
                    isFirstResource: Boolean
                ): Boolean {
                    // The toast shows the exception's localized message when Glide supplies one.
                    val localizedMessage: String? = e?.localizedMessage
                    ActivityUtils.showToast(this@loadImageWithGlide, localizedMessage ?: "")
                    // Returning false lets Glide go on with its normal failure handling after the
                    // toast.
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap, model: Any, target: LoadTarget<Bitmap?>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Printing happens only here, after a successful decode; the output path from
                    // PathUtils serves as the print job name.
                    writer.printBitmap(PathUtils.getOutputPath(path), resource)
                    return false
                }
            }).submit(w, h)
    } catch (e: Exception) {
        ErrorLogger.logException(e)
        ActivityUtils.showToast(this, com.pelledex.gallery.R.string.unknown_error_occurred)
    }
}


/**
 * Binds one change-log entry; the description row is hidden when the item has no description, so
 * title-only entries take one line.
 */
fun bindWhatsNewItem(model: TitledItem, finder: ViewFinder, payloads: List<Any?>) {
    val txtTitle = finder.find<TextView>(R.id.txtTitle) as TextView
    txtTitle.text = model.title
    val txtValue = finder.find<TextView>(R.id.txtValue) as TextView
    ViewUtils.setVisible(txtValue, model.description != null)
    txtValue.text = model.description
}

/**
 * Binds a version header row, showing the item's title in txtVersion.
 */
fun bindVersionHeaderItem(model: VersionHeaderItem, finder: ViewFinder, payloads: List<Any?>) {
    val txtVersion = finder.find<TextView>(R.id.txtVersion) as TextView
    txtVersion.text = model.title
}

/**
 * These three helpers forward to ActivityUtils with the same fixed package string alongside the
 * file path.
 */
fun Activity.shareFile(path: String) {
    ActivityUtils.share(this, path, "com.pelledex.gallery")
}

fun Activity.editFile(path: String) {
    ActivityUtils.edit(this, path, "com.pelledex.gallery")
}

fun Activity.openPath(path: String, bool: Boolean) {
    ActivityUtils.openFile(this, path, bool, "com.pelledex.gallery")
}

/**
 * Opens the media picker limited to photos; the result returns to this activity's onActivityResult
 * with request code 6.
 */
fun Activity.pickMedia() {
    startActivityForResult(
        Intent(this, IPActivity::class.java)
            .putExtra("type", MediaType.PHOTO),
        6
    )
}

/**
 * Applies a window-only brightness in the 0 to 1 range; nothing changes unless custom brightness
 * is enabled in AppPrefs.
 */
fun Activity.setScreenBrightness(screenBrightness: Float) {
    if (AppPrefs.get(this).isCustomBrightnessEnabled()) {
        // Writing the attributes back to the window is what makes the new brightness take effect.
        val lp = this.window.attributes
        lp.screenBrightness = screenBrightness
        this.window.attributes = lp
    }
}

fun Activity.isPreferenceEnabled(): Boolean {
    return AppPrefs.get(this).isEnabled()
}

/**
 * Copies the system brightness setting onto this window, for example a system level of 128 becomes
 * 128 / 255 ≈ 0.502.
 */
fun Activity.restoreScreenBrightness() {
    try {
        var ex: Float =
            Settings.System.getInt(this.contentResolver, "screen_brightness").toFloat()
        // A system level of exactly 1 is treated as 255. The 0-255 level is scaled to the window's 0-1.
        if (ex == 1.0f) {
            ex = 255.0f
        }

        this.setScreenBrightness(ex / 255.0f)
    } catch (e: Exception) {
        ErrorLogger.logException(e)
    }

}

/**
 * Raises a stored brightness level below 65 up to 65 and returns true only when it wrote a value.
 * A level of 0 is left as it is and returns false; for example 40 becomes 65 (true), while 80
 * stays unchanged (false).
 */
fun BaseActivity3.adjustStoredBrightnessLevel(): Boolean {
    val current: Int = AppPrefs.get(this).getBrightnessLevel()
    if (current == 0) {
        return false
    } else {
        if (65 > current) {
            AppPrefs.get(this).setBrightnessLevel(65)
            return true
        }
        return false

    }
}

/**
 * Builds a content URI for this file through FileProvider, using the application package name plus
 * ".provider" as authority; that authority must match a provider declared by the app or the call
 * throws.
 */
fun File.getFileUri(activity: SdCardAccessActivity): Uri {
    val photoURI = FileProvider.getUriForFile(
        activity,
        activity.applicationContext.packageName.toString() + ".provider",
        this
    )
    return photoURI
}

/**
 * Shows a single-choice list of slideshow durations with the stored index preselected. The item
 * listener is null, so tapping only moves the check mark; the choice is saved only when OK is
 * pressed, while Cancel discards it.
 */
fun SdCardAccessActivity.showSlideShowTimeOutDialog(ri: (() -> Unit)? = null) {
    AlertDialog.Builder(this)
        .setTitle(R.string.select_slideshow_timeout)
        .setSingleChoiceItems(
            PickerOptions.durationNames,
            AppPrefs.get(this).getSlideshowTimeout(), null
        )
        .setPositiveButton(
            R.string.ok,
            { dialog, which ->
                saveSlideShowTimeOut(this, ri, dialog, which)
            })
        .setNegativeButton(R.string.cancel, null)
        .show();
}

/**
 * Handles OK for the timeout dialog: it reads the checked row from the dialog's list and saves it
 * before running the optional callback.
 */
private fun saveSlideShowTimeOut(
    activity: SdCardAccessActivity,
    ri: (() -> Unit)?,
    dialog: DialogInterface,
    which: Int
) {
    dialog.dismiss()
    val alert: AlertDialog = dialog as AlertDialog
    // The stored timeout is the position in PickerOptions.durationNames, not a duration value.
    val idx = alert.listView.checkedItemPosition
    AppPrefs.get(activity).setSlideshowTimeout(idx)
    // The callback runs after the new index is saved, so it can read the updated preference.
    ri?.invoke()
}

/**
 * Starts whichever timeline screen AppPrefs selects, passing finish through to ActivityUtils.
 */
fun BaseActivity3.openTimeline(finish: Boolean = false) {
    ActivityUtils.startActivity(
        this,
        if (AppPrefs.get(this).isOldTimelineEnabled()) MediaTimeLineOldActivity::class.java else MediaTimeLineActivity::class.java,
        finish
    )
}

/**
 * Shows a scrollable change log in a dialog, newest version first, with a feedback button. The
 * callback ri runs on any dismissal: the Close button, the feedback button or back press.
 */
fun BaseActivity3.showWhatsNewDialog(ri: (() -> Unit?)? = null) {
    val adapter: ItemAdapter = ItemAdapter()
    val list = mutableListOf<Any>()

    // Declared before onClose so the local function can refer to it; it is assigned by
    // builder.show() before the feedback listener that calls onClose is set.
    lateinit var dialog: AlertDialog

    fun onClose(view: View) {
        dialog.dismiss()
        FeedbackLauncher.launch(this)
    }

    val builder: AlertDialog.Builder = AlertDialog.Builder(this)
    val lb = WhatsNewBinding.inflate(this.getLayoutInflater())
    lb.recyclerView.layoutManager = LinearLayoutManager(this)
    lb.recyclerView.adapter = adapter
    val displayMetrics: DisplayMetrics = DisplayMetrics()
    this.windowManager.defaultDisplay.getMetrics(displayMetrics)
    val height: Int = displayMetrics.heightPixels
    val layoutParams = lb.recyclerView
        .layoutParams
    // Limits the list to half the screen height, for example 1920 px gives a 960 px list.
    layoutParams.height = height / 2
    builder.setView(lb.root)
    builder.setNegativeButton("Close", null as DialogInterface.OnClickListener?)
    dialog = builder.show()
    lb.feedbackButton.setOnClickListener { onClose(it) }
    // Cancelling also dismisses, so the dismiss listener below handles every way the dialog
    // closes.
    dialog.setOnCancelListener { dialog.dismiss() }
    dialog.setOnDismissListener { ri?.invoke() }

    // Item types are registered before setItems, so each VersionHeaderItem and TitledItem in the
    // list has a layout and binder.
    adapter.addItemType(
        ItemTypeBinding(
            layout = R.layout.item_whats_new_version,
            modelClass = VersionHeaderItem::class.java,
            bindAdapter = ::bindVersionHeaderItem
        )
    )
    adapter.addItemType(
        ItemTypeBinding(
            layout = R.layout.item_whats_new,
            modelClass = TitledItem::class.java,
            bindAdapter = ::bindWhatsNewItem
        )
    )

    // Each VersionHeaderItem is followed by the TitledItem entries for that version, and the
    // adapter shows them in this order.
    list.add(VersionHeaderItem("Version 2.0.15"))
    list.add(TitledItem("*Bugs fixed.", null))
    list.add(VersionHeaderItem("Version 2.0.14"))
    list.add(TitledItem("*Bugs fixed.", null))
    list.add(TitledItem("*Remove Ads issue fixed.", null))
    list.add(TitledItem("*Media vault and Recycle bin issue fixed.", null))
    list.add(VersionHeaderItem("Version 2.0.13"))
    list.add(TitledItem("*Bugs fixed.", null))
    list.add(TitledItem("*Now media name will be show on thumbnail.", null))
    list.add(TitledItem("*More than one Album delete on single click.", null))
    list.add(TitledItem("*Rotate screen scroll up issue fixed.", null))
    list.add(TitledItem("*Photo Collage added.", null))
    list.add(TitledItem("*Photo print option added.", null))
    list.add(VersionHeaderItem("Version 2.0.12"))
    list.add(TitledItem("*Bugs fixed.", null))
    list.add(VersionHeaderItem("Version 2.0.11"))
    list.add(TitledItem("*Bugs fixed.", null))
    list.add(TitledItem("*Fixed app stopped in some devices.", null))
    list.add(VersionHeaderItem("Version 2.0.10"))
    list.add(TitledItem("*Security password recovery question added for reset password.", null))
    list.add(TitledItem("*Exclude folder added", null))
    list.add(TitledItem("*Hidden folder added", null))
    list.add(TitledItem("*Media quality added", null))
    list.add(TitledItem("*Now you can create new album from album tab", null))
    list.add(TitledItem("*Album cover change added", null))
    list.add(TitledItem("*Album details dialog added", null))
    list.add(TitledItem("*Album list and parallex view added", null))
    list.add(TitledItem("*Now you can Search in album details view", null))
    list.add(TitledItem("*Bugs fixed.", null))
    list.add(TitledItem("*Fab behavior bug fixed", null))
    list.add(TitledItem("*Now you can enable/disable Status Saver icon in setting", null))
    list.add(TitledItem("*Added more customize option in setting", null))
    list.add(TitledItem("*Search in web image download issue fixed", null))
    list.add(VersionHeaderItem("Version 2.0.4"))
    list.add(TitledItem("*Status saver added", null))
    list.add(TitledItem("*Fix Mismatch date for media display", null))
    list.add(TitledItem("*Fix Crash on Delete", null))
    list.add(VersionHeaderItem("Version 2.0.0"))
    list.add(TitledItem("*Recycle Bin added", null))
    list.add(TitledItem("*Media Vault added", null))
    list.add(TitledItem("*Media Color added", null))
    list.add(TitledItem("*Now Search was more flexible ", null))
    list.add(TitledItem("*Suggestion on Search added", null))
    list.add(TitledItem("*New Wallpaper set screen added", null))
    list.add(TitledItem("*New Crop to easily crop image with square/circle with custome quility added", null))
    list.add(TitledItem("*FAQ/Help screen added", null))
    list.add(TitledItem("*New Timeline View added", null))
    list.add(
        TitledItem(
            "*New media info dialog with more properties and new look added",
            null
        )
    )
    list.add(
        TitledItem(
            "*Folder Explorer to easily select folder on copy/move media added",
            null
        )
    )
    list.add(TitledItem("*Improve Copy/Move and Delete functionality", null))
    list.add(
        TitledItem(
            "*Now you can directly filter/search from home screen",
            null
        )
    )
    list.add(TitledItem("*Make more faster on app start", null))
    list.add(
        TitledItem(
            "*Fix Bugs", "- Fix Position Change issue.\n" +
                    "- Fix Video player different video play.\n" +
                    "- Fix Not Delete issue"
        )
    )


    // The list is handed over only after it is complete, and notifyDataSetChanged makes the
    // already shown dialog draw the rows.
    adapter.setItems(list)
    adapter.notifyDataSetChanged()
}
