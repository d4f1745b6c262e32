/*
 * Shows a bottom-sheet dialog listing file, camera, date, location and colour details for one
 * media item. `show` displays a progress bar, registers the list's row types in `setupRecycler`,
 * and starts `loadMediaInfo`. That method works on an IO coroutine: it fills `media.source` from
 * the file or from a media store query, reads metadata, and hands it to `populateInfo` on the main
 * thread. `populateInfo` builds rows in the shared `items` list and starts two asynchronous
 * follow-ups. Palette extraction prepends a colour section, and reverse geocoding rewrites the
 * location row's text. Cancelling or dismissing the dialog cancels the loading job.
 */
package unnamed

import android.content.Intent
import android.location.Geocoder
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.provider.BaseColumns
import android.provider.MediaStore
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.lifecycle.lifecycleScope
import androidx.palette.graphics.Palette
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelledex.gallery.R
import java.io.File
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.SectionItemType as ListItemAdapter

internal class MediaInfoDialog2(val activity: SdCardAccessActivity, theme: Int, val media: MediaItem2) : BottomSheetDialog(activity, theme) {

    /**
     * Shared by populateInfo, onPaletteGenerated and reverseGeocode; each of them changes it only
     * on the UI thread.
     */
    private val items = ArrayList<MessageInput>()
    private var adapter: WhatsNewAdapter = WhatsNewAdapter()
    val binding: MediaInfoDialogBinding
    private var loadJob: Job? = null
    /**
     * Cleared on the first bind of the colour section, so its slide-in animation plays once rather
     * than on every rebind.
     */
    private var animateEntry = true

    init {
        binding = MediaInfoDialogBinding.inflate(layoutInflater).apply {
            setContentView(root)
            if (window != null) {
                window!!.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                window!!.setGravity(Gravity.BOTTOM)
            }
        }
        setOnCancelListener {
            loadJob?.cancel()
        }
        setOnDismissListener {
            loadJob?.cancel()
        }
    }

    private fun setupRecycler() {
        adapter.apply {
            // Colour section: a parent row whose nested list shows one card per ColorItem.
            addType(
                createGroupAdapter().addChild(

                    ItemTypeBinding(R.layout.item_media_info_color_child, ColorItem::class.java) { model, finder, payloads ->
                        with(finder) {
                            find<CardView>(R.id.colorCard).apply {
                                setCardBackgroundColor(model.color)
                                // Tapping a card copies the colour's hex text to the clipboard.
                                setOnClickListener { view ->
                                    ActivityUtils.copyToClipboard(activity, ColorFormatter.toHex(model.color))
                                }
                            }
                            find<TextView>(R.id.colorText).apply {
                                text = ColorFormatter.toHex(model.color)
                                try {
                                    // textColor is null when the palette swatch was missing, and
                                    // the theme's text colour is then kept.
                                    model.textColor?.let { it1 -> setTextColor(it1) }
                                } catch (e: Exception) {
                                    ErrorLogger.d(e)
                                }
                            }
                        }
                    }

                )
            )
            addType(
                ItemTypeBinding(R.layout.item_media_info, InfoItem::class.java) { model, finder, payloads ->
                    with(finder) {
                        find<AppCompatImageView>(R.id.icon).apply {
                            setImageResource(model.icon)
                            setPadding(model.padding, model.padding, model.padding, model.padding)
                        }
                        find<TextView>(R.id.name).text = model.label
                        find<TextView>(R.id.value).text = model.value
                        // Once reverse geocoding has set altValue, the place name replaces the raw
                        // value on the next refresh.
                        if (model.isLocation && model.altValue != null)
                            find<TextView>(R.id.value).text = model.altValue
                        find<View>(R.id.llmain).apply {
                            setOnClickListener { view ->
                                try {
                                    // For example, coordinates 48.1 and 11.5 with altValue "Town"
                                    // give "geo:48.1,11.5?q=48.1%2C11.5(Town)&z=16", because
                                    // Uri.encode escapes the comma but leaves parentheses intact.
                                    if (model.isLocation && model.coordinates != null) {
                                        val latStr = model.coordinates!![0].toString()
                                        val lngStr = model.coordinates!![1].toString()
                                        val geoCoords = "geo:$latStr,$lngStr"

                                        var placeDescription: String = "$latStr,$lngStr"
                                        if (model.altValue != null)
                                            placeDescription += "(${model.altValue})"
                                        placeDescription = Uri.encode(placeDescription)
                                        val query = "$geoCoords?q=$placeDescription&z=16"

                                        val mapIntent = Intent(Intent.ACTION_VIEW)
                                            .setData(Uri.parse(query))
                                            .setPackage("com.google.android.apps.maps")
                                        // If no installed activity handles the intent for the
                                        // package set above, the tap does nothing.
                                        if (mapIntent.resolveActivity(activity.packageManager) != null) {
                                            activity.startActivity(mapIntent)
                                        }
                                    }
                                } catch (e: Exception) {
                                    ErrorLogger.d(e)
                                }
                            }
                            // Long-press copies the row's value only for copyable or selectable
                            // rows; returning true consumes the event even when nothing was
                            // copied.
                            setOnLongClickListener { view ->
                                try {
                                    if (model.isCopyable || model.isSelectable)
                                        model.value?.let { it1 -> ActivityUtils.copyToClipboard(activity, it1) }
                                } catch (e: Exception) {
                                }
                                true
                            }
                        }
                    }
                }
            )
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(activity)

        val resId = R.anim.layout_animation_from_bottom_info
        val animation = AnimationUtils.loadLayoutAnimation(context, resId)
        binding.recyclerView.setLayoutAnimation(animation)
        binding.recyclerView.setAdapter(adapter)
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // edge indicators are shown only while more content can be scrolled in that direction
                binding.topShadow.visibility = if (recyclerView.canScrollVertically(-1)) View.VISIBLE else View.INVISIBLE
                binding.bottomShadow.visibility = if (recyclerView.canScrollVertically(1)) View.VISIBLE else View.INVISIBLE
            }
        })
        // Loading starts only after both row types are registered, so the rows that arrive later
        // can be bound.
        loadMediaInfo()
    }


    /**
     * Creates the parent row of the colour section; the bind callback only runs the one-time entry
     * animation.
     */
    private fun createGroupAdapter(): ListItemAdapter =
        ListItemAdapter(R.layout.item_media_info_color_parent, R.id.recycler_view, SectionItem::class.java) { model, finder, payloads ->
            if (animateEntry) {
                animateEntry = false
                val animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom)
                finder.root.startAnimation(animation)
            }
        }.apply {
            setDepth(0)
        }

    private fun loadMediaInfo() {
        loadJob = lifecycleScope.launch(Dispatchers.IO) {
            if (media is FileMediaItem || media.mediaStoreId == -1) {
                // not indexed by the media store: build the entry from the file itself
                val relativePath = getMediaRelativePath()
                val path = media.path
                val length = FileHelper.length(File(path), false)
                val displayName = media.displayName
                val mimeType = media.mimeType!!
                val title = media.displayName
                val size = media.size
                val dateAdded = media.dateAdded
                // Builds an entry with id -1 from the file itself; lastModified is in milliseconds
                // and is divided to seconds, so 1700000000123 becomes 1700000000.
                val entry = MediaItem(
                        -1, relativePath, length, displayName, mimeType, title, dateAdded,
                        File(path).lastModified() / 1000, "", 0, "", 0, 0, 0, 0,
                        "", 0, "", 0, 0)

                media.source = entry
            } else {

                // Id 0 is skipped, and an already loaded source is reused, so reopening the dialog
                // for the same item does not query again.
                if (media.mediaStoreId != 0 && media.source == null) {
                    val mediaContentUri = when {
                        media.isImage -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        media.isVideo -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        else -> MediaStore.Files.getContentUri("external")
                    }

                    val whereStr = BaseColumns._ID + " = ?"

                    val whereArgs = arrayOf(media.mediaStoreId.toString())
                    // `_ID` selects at most one row, so only the first row is read; the cursor is
                    // closed whether or not a row was found.
                    val cursor = activity.contentResolver.queryCompat(mediaContentUri!!, null, whereStr, whereArgs, limit = 1)
                    if (cursor != null) {
                        if (cursor.moveToNext())
                            media.source = MediaItem(cursor)
                        cursor.close()
                    }
                }
            }
            // If readInfo returns null, populateInfo never runs and the progress bar stays
            // visible.
            MediaInfoHelper.readInfo(activity, media)?.let { withContext(Dispatchers.Main) { populateInfo(it) } }
        }
    }

    /**
     * Strips the primary storage prefix, then the secondary one; if the primary path is "/root",
     * "/root/DCIM/a.jpg" becomes "/DCIM/a.jpg", and a null path gives "".
     */
    private fun getMediaRelativePath() = media.path?.removePrefix(AppPrefs.primaryStoragePath(activity))?.removePrefix(AppPrefs.secondaryStoragePath(activity))
            ?: ""

    private fun startGeocode(location: InfoItem) {
        // Geocoder lookups block, so they run on AsyncTask's background executor instead of the UI
        // thread.
        AsyncTask.execute { reverseGeocode(location) }
    }

    private fun loadPreview() {
        // Loads the preview into a palette target; the palette computed from the image arrives in
        // onPaletteGenerated.
        PreviewLoader.with(activity)
                .load(media.uriOrPath)
                .into(
                        Palettes.from(media.path)
                                .maxColors(0)
                                .load(activity, media.path, media.cacheKey)
                                .onGenerated { onPaletteGenerated(it) })
                .start()
    }

    private fun onPaletteGenerated(palette: Palette?) {
        palette?.let {
            val colors = ArrayList<ColorItem>()
            // -1 is the fallback returned for a missing swatch, so only swatches that were found
            // become colour items, in the order vibrant, dark vibrant, light vibrant, muted, dark
            // muted, light muted.
            val vibrant = palette.getVibrantColor(-1)
            val darkVibrant = palette.getDarkVibrantColor(-1)
            val lightVibrant = palette.getLightVibrantColor(-1)
            val muted = palette.getMutedColor(-1)
            val darkMuted = palette.getDarkMutedColor(-1)
            val lightMuted = palette.getLightMutedColor(-1)
            if (vibrant != -1) colors.add(ColorItem(vibrant, palette.vibrantSwatch?.bodyTextColor))
            if (darkVibrant != -1) colors.add(ColorItem(darkVibrant, palette.darkVibrantSwatch?.bodyTextColor))
            if (lightVibrant != -1) colors.add(ColorItem(lightVibrant, palette.lightVibrantSwatch?.bodyTextColor))
            if (muted != -1) colors.add(ColorItem(muted, palette.mutedSwatch?.bodyTextColor))
            if (darkMuted != -1) colors.add(ColorItem(darkMuted, palette.darkMutedSwatch?.bodyTextColor))
            if (lightMuted != -1) colors.add(ColorItem(lightMuted, palette.lightMutedSwatch?.bodyTextColor))

            activity.runOnUiThread {
                // Inserting at index 0 keeps the colour section above the info rows that
                // populateInfo appended before starting the preview.
                items.add(0, SectionItem(colors))

                adapter.setItems(items)
                adapter.refresh()
            }
        }
    }

    /**
     * Runs on the main thread through withContext; it starts the preview first so palette work
     * overlaps with building the rows.
     */
    private fun populateInfo(r: MediaInfo) {

        loadPreview()
        val entry = media.source

        items.add(InfoItem(context.getString(R.string.filename), entry?.displayName, R.drawable.ic_insert_drive_file_black_24dp, 4).apply { isWide = true })
        items.add(InfoItem(context.getString(R.string.filepath), entry?.data, R.drawable.ic_folder_black_24dp, 4).apply { isHighlighted = true })
        // Falls back to "0" both when there is no entry and when formatting the size throws.
        val size = try {
            entry?.formattedSize ?: "0"
        } catch (e: Exception) {
            ErrorLogger.d(e)
            "0"
        }
        items.add(InfoItem(context.getString(R.string.size), size, R.drawable.ic_memory_black_24dp))

        items.add(MediaInfoHelper.cameraInfo(activity, r, entry))

        var tken = entry?.dateTaken
        // Dates are shown only when positive, so entries with 0 timestamps get no date rows.
        if (tken != null && tken > 0)
            items.add(InfoItem(context.getString(R.string.date_taken), DateFormatter.format(DateUtils.toDate(tken), DateFormatter.Format.IMAGE_TIMELINE1), R.drawable.ic_date_range_black_24dp, 4))
        if (entry != null && entry.dateModified > 0)
            items.add(InfoItem(context.getString(R.string.last_modified), DateFormatter.format(DateUtils.toDate(entry.dateModified), DateFormatter.Format.IMAGE_TIMELINE1), R.drawable.ic_date_range_black_24dp, 4))


        // The location row is always added, and the same reference is passed to the geocoder,
        // which fills in its place text.
        val location = MediaInfoHelper.locationInfo(activity, r)
        items.add(location)

        items.add(MediaInfoHelper.exposureInfo(activity, r))
        items.add(MediaInfoHelper.flashInfo(activity, r))
        items.add(MediaInfoHelper.apertureInfo(activity, r))
        // HDR and colour-space rows are added only on API 24 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            items.add(MediaInfoHelper.hdrInfo(activity, r))
            items.add(MediaInfoHelper.colorSpaceInfo(activity, r))
        }
        if (media.isVideo) {
            items.add(MediaInfoHelper.videoInfo(activity, media))
        }


        adapter.setItems(items)
        adapter.refresh()
        // The list rows are built on the UI thread, and the view swap also happens on the UI
        // thread.
        activity.runOnUiThread {
            showContent()
        }
        // Reverse geocoding runs only for a location row with coordinates. Its result later
        // fills that row's resolved place text.
        location.takeIf { it.isLocation && location.coordinates != null }?.let {
            startGeocode(it)
        }
    }

    private fun reverseGeocode(location: InfoItem) {
        // Builds "locality, admin area, country" and drops any part that repeats another
        // case-insensitively; country "Germany", admin area "Berlin" and locality "Berlin" give
        // "Berlin, Germany".
        val geocoder = Geocoder(context, Locale.getDefault())
        try {
            // Returns early when the row has no coordinates; at most one address is requested.
            val addresses = location.coordinates?.let { geocoder.getFromLocation(it[0]!!, it[1]!!, 1) } ?: return
            if (addresses.size > 0) {
                val address = addresses[0]
                var addressStr = ""
                if (address.countryName?.isNotEmpty() == true)
                    addressStr += "${address.countryName}"
                if (address.adminArea?.isNotEmpty() == true)
                    if (!address.countryName.equals(address.adminArea, true))
                        addressStr = "${address.adminArea}" + (if (addressStr.isNotEmpty()) ", " else "") + addressStr
                if (address.locality?.isNotEmpty() == true)
                    if (!address.locality.equals(address.adminArea, true) && !address.locality.equals(address.countryName, true)
                    )
                        addressStr = "${address.locality}" + (if (addressStr.isNotEmpty()) ", " else "") + addressStr
                if (addressStr.trimEnd().isNotEmpty())
                    activity.runOnUiThread {
                        // Updates the first location row in items on the UI thread, then refreshes
                        // the adapter so the bind code shows the place text.
                        items.find { it is InfoItem && it.isLocation }?.let {
                            (it as InfoItem).altValue = "${addressStr}"
                            adapter.refresh()
                        }
                    }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    override fun show() {
        super.show()
        // The progress bar is shown and the content hidden before setupRecycler starts loading;
        // showContent reverses this once rows exist.
        binding.progressBar.attachTo(activity as BaseActivity3)
        ActivityUtils.tintWith(activity, activity.app.resolveAttr(), R.attr.colorPrimary)
        binding.titleText.run {
            setTextColor(activity.app.resolveAttr().data)
        }
        ViewUtils.show(binding.progressBar)
        ViewUtils.hide(binding.dialogLayout)
        setupRecycler()
    }

    private fun showContent() {
        ViewUtils.hide(binding.progressBar)
        ViewUtils.show(binding.dialogLayout)
    }
}
