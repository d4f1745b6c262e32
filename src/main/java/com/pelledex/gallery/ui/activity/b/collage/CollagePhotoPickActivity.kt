/*
 * Lets the user pick up to nine photos, decodes each pick into a small bitmap off the main thread,
 * and offers collage themes sized to the number of decoded photos before opening the collage
 * editor. A selection goes through MessageHandler to loadPreviewBitmap and a background decode. A
 * runnable then goes back on the handler and stores the bitmap only if its path is still in
 * pendingPaths, and a theme-count refresh follows. bitmapCache, selectedBitmaps, selectedPaths and
 * pendingPaths are shared state that select, deselect, back press and destroy keep in step. A
 * native ad is requested once at least five photos are selected and ads are not turned off.
 */
package com.pelledex.gallery.ui.activity.b.collage

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.widget.Toast
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.load.DecodeFormat
import com.google.android.gms.ads.nativead.NativeAd
import com.pelledex.gallery.R
import java.lang.ref.WeakReference
import unnamed.AdType
import unnamed.AppPrefs
import unnamed.BannerLoader
import unnamed.BaseActivity3
import unnamed.CollagePickBinding
import unnamed.CollageTheme
import unnamed.CollageViewModel
import unnamed.ErrorLogger
import unnamed.FreeformCollageTheme
import unnamed.LayoutCatalog
import unnamed.LruBitmapCache
import unnamed.NativeAdViewBinder
import unnamed.PhotoItem
import unnamed.PhotoLoadParams
import unnamed.PhotoLoadTask
import unnamed.PhotoPickAdapter
import unnamed.ThemeAdapter
import unnamed.ThemeCatalog
import unnamed.ViewUtils

class CollagePhotoPickActivity : BaseActivity3() {
    internal val binding by lazy { CollagePickBinding.inflate(layoutInflater) }
    private val previewWidth by lazy { resources.displayMetrics.widthPixels }
    private val viewModel: CollageViewModel by viewModels()

    /**
     * Keyed by photo path, so deselection can find the exact bitmap to drop from selectedBitmaps;
     * nulled in onDestroy, after which each use through ?. does nothing.
     */
    private var bitmapCache: LruBitmapCache? = LruBitmapCache()
    /**
     * This list and selectedPaths gain entries only when a decode finishes, so their order is
     * decode-completion order rather than tap order.
     */
    private var selectedBitmaps: MutableList<Bitmap>? = ArrayList()
    private var selectedPaths: MutableList<String>? = ArrayList()

    private var photoAdapter: PhotoPickAdapter? = null
    private var themeAdapter: ThemeAdapter? = null
    /**
     * Paths that are picked but not yet decoded; a decode result is kept only if its path is still
     * here, which is how a deselect during decoding cancels it.
     */
    private val pendingPaths = HashSet<String>()

    private val messageHandler by lazy { MessageHandler(this) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar(binding.toolbarBinding.toolbar,"Photo Collage")
        setupRecyclerViews()
        setPermissionCallback { _, _ ->
            loadPhotos()
        }
        try {
            // Failures while starting the banner are logged and do not stop the activity from
            // opening.
            BannerLoader.load(this, binding.cardAdview, AppPrefs.getInstance(this).adSetting())
        } catch (e: Exception) {
            ErrorLogger.log(e,false)
        }

    }

    private fun setupRecyclerViews() {
        photoAdapter = PhotoPickAdapter(this, previewWidth).also {
            // Nine matches the limit named in showMaxPhotoToast; the grid shows four photos per
            // row.
            it.setMaxSelection(9)
            it.setSelectedShadow(R.drawable.photo_selected_shadow)
            binding.photoList.adapter = it
            binding.photoList.layoutManager = GridLayoutManager(this, 4)
        }

        themeAdapter = ThemeAdapter().also {
            binding.puzzleList.adapter = it
            binding.puzzleList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            binding.puzzleList.setHasFixedSize(true)
        }

        themeAdapter?.setOnThemeClickListener { theme, themeId ->
            openEditor(theme, themeId)
        }
        photoAdapter?.setOnPhotoSelectedListener { item, position -> onPhotoSelected(item, position) }
        photoAdapter?.setOnPhotoDeselectedListener { item, position -> onPhotoDeselected(item, position) }
        photoAdapter?.setOnMaxReachedListener { showMaxPhotoToast() }
    }

    private fun openEditor(theme: CollageTheme?, themeId: Int) {
        val intent = Intent(this@CollagePhotoPickActivity, CollagePhotoEditActivity::class.java)
        // Only paths whose bitmaps finished decoding are passed, and piece_size is their count;
        // type is 0 for a FreeformCollageTheme and 1 for any other theme.
        intent.putStringArrayListExtra("photo_path", selectedPaths as ArrayList<String>?)
        if (theme is FreeformCollageTheme) {
            intent.putExtra("type", 0)
        } else {
            intent.putExtra("type", 1)
        }
        intent.putExtra("piece_size", selectedPaths?.size)
        intent.putExtra("theme_id", themeId)
        startActivity(intent)
    }

    private fun onPhotoSelected(item: PhotoItem, position: Int) {
        // The path is marked pending before the decode is queued, so the finished bitmap can be
        // matched against a still-current selection.
        pendingPaths.add(item.path)
        val msg = Message.obtain()
        msg.what = MSG_UPDATE_DISPLAY_TABLE
        msg.obj = item.path
        messageHandler.sendMessage(msg)

        if (ViewUtils.isGone(binding.llCollagePreview)) {
            ViewUtils.show(binding.llCollagePreview)
        }
        showAdIfNeeded()
    }

    private fun onPhotoDeselected(item: PhotoItem, position: Int) {
        // The bitmap is found by path. If its decode hasn't finished yet, this is null and the
        // pending decode is dropped instead.
        val bmp = bitmapCache?.remove(item.path)
        selectedBitmaps?.remove(bmp)
        selectedPaths?.remove(item.path)
        pendingPaths.remove(item.path)

        // Themes are recomputed at once from the remaining count, so with three decoded photos,
        // deselecting one shows the themes for two.
        themeAdapter?.updateCount(ThemeCatalog.forCount(selectedBitmaps?.size ?: 0), selectedBitmaps)

        // The preview strip hides only when the last decoded bitmap is gone.
        if (ViewUtils.isVisible(binding.llCollagePreview) && (selectedBitmaps == null || selectedBitmaps?.size == 0)) {
            ViewUtils.hide(binding.llCollagePreview)
        }
    }

    private fun showMaxPhotoToast() {
        Toast.makeText(this, "Max 9 photo can selected", Toast.LENGTH_SHORT).show()
    }

    fun onAdLoaded(any: Any?) {
        // Anything other than a NativeAd is ignored and the shimmer keeps running.
        if (any is NativeAd) {
            binding.shimmerFrameLayout.stopShimmer()
            ViewUtils.hide(binding.shimmerFrameLayout)
            ViewUtils.show(binding.cardAdview)
            val adBinder = NativeAdViewBinder(
                R.id.ad_headline,
                R.id.ad_body,
                R.id.ad_advertiser,
                R.id.ad_stars,
                R.id.ad_price,
                R.id.ad_store,
                R.id.ad_app_icon,
                null,
                R.id.ad_call_to_action
            )
            val adView = adBinder.createNativeAdView(
                this, R.layout.item_bottom_am_ads, any
            )
            binding.cardAdview.removeAllViews()
            binding.cardAdview.addView(adView)
        }
    }

    private fun loadPhotos() {
        val photoLoadTask: PhotoLoadTask = object : PhotoLoadTask() {
            override fun onPostExecute(result: List<PhotoItem>) {
                super.onPostExecute(result)
                // The result replaces the grid's photos, then the ad check runs again against the
                // current selection count.
                photoAdapter?.setPhotos(result)
                showAdIfNeeded()
            }
        }
        photoLoadTask.execute(PhotoLoadParams(this))
    }

    private fun refreshThemeCount() {
        // Notify adapter of data change
        themeAdapter?.updateCount(LayoutCatalog.forCount(selectedBitmaps?.size ?: 0), selectedBitmaps)
    }

    fun loadPreviewBitmap(bitmapPath: String) {

        // Runs on the shared AsyncTask executor because the Glide get() below blocks until the
        // bitmap is ready.
        AsyncTask.execute {
            decodeBitmapToCache(bitmapPath)
        }
    }

    private fun decodeBitmapToCache(path: String) {
        try {
            // Each picture is center-cropped to 300x300 in RGB_565 at two bytes per pixel, so one
            // thumbnail takes about 300 * 300 * 2 = 180,000 bytes.
            val options = imageRequests()
                .asBitmap()
                .load(path)
                .override(300, 300)
                .centerCrop()
                .format(DecodeFormat.PREFER_RGB_565)
                .submit(300, 300)

            val b = options.get() as Bitmap?
            if (b != null) {
                // This runnable is queued on the handler before MSG_REFRESH_THEME_COUNT below, so
                // when that refresh is handled the new bitmap is already in selectedBitmaps.
                messageHandler.post {
                    if (pendingPaths.remove(path)) {
                        bitmapCache?.put(path, b)
                        selectedBitmaps?.add(b)
                        selectedPaths?.add(path)
                    }
                }
            }
            // Sent on success and failure alike so the theme strip is always recounted; a failed
            // decode leaves its path in pendingPaths.
            messageHandler.sendEmptyMessage(MSG_REFRESH_THEME_COUNT)
        } catch (e: Exception) {
            ErrorLogger.log(e,false)
            messageHandler.sendEmptyMessage(MSG_REFRESH_THEME_COUNT)
        }
    }

    fun showAdIfNeeded() {
        val preference = AppPrefs.getInstance(this)

        // No ads when they are turned off in the preferences
        if (preference.isAdFree()) {
            return
        }
        // Ads are requested only from the fifth selected photo on; with four selected this
        // returns.
        if ((photoAdapter?.selectedCount() ?: 0) < 5) {
            return
        }
        ViewUtils.show(binding.adFrameLayout)
        binding.shimmerFrameLayout.startShimmer()
        viewModel.adLiveData().observe(this) { any: Any? -> onAdLoaded(any) }
        viewModel.loadNativeAd(
            this,
            AdType.nativeAdUnit(),
            binding.cardAdview,
            {
                ViewUtils.hide(binding.adFrameLayout)
                // On failure the ad frame is hidden and its shimmer stopped.
                binding.shimmerFrameLayout.stopShimmer()
            }
        )
    }

    /**
     * Holds the activity weakly so queued messages do nothing once it has been collected;
     * MSG_UPDATE_DISPLAY_TABLE carries the photo path in obj.
     */
    internal class MessageHandler(activity: CollagePhotoPickActivity) : Handler() {
        private val activityRef = WeakReference(activity)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_UPDATE_DISPLAY_TABLE -> {
                    activityRef.get()?.loadPreviewBitmap((msg.obj as String?)!!)
                }

                MSG_REFRESH_THEME_COUNT -> {
                    activityRef.get()?.scheduleThemeRefresh()
                }
            }
        }
    }

    private fun scheduleThemeRefresh() {
        // Posting to puzzleList puts the adapter update on the view's UI thread queue, after
        // anything already queued there.
        binding.puzzleList.post { refreshThemeCount() }
    }

    @Deprecated("")
    override fun onBackPressed() {
        // With at least one decoded bitmap, back clears the whole selection and keeps the activity
        // open; only with none does it close.
        if (selectedBitmaps?.size?:0 == 0) {
            super.onBackPressed()
        } else {
            bitmapCache?.clear()

            selectedBitmaps?.clear()
            selectedPaths?.clear()
            pendingPaths.clear()
            photoAdapter?.clearSelection()
            messageHandler.sendEmptyMessage(MSG_REFRESH_THEME_COUNT)
            ViewUtils.hide(binding.llCollagePreview)
        }
    }
    override fun onDestroy() {
        super.onDestroy()

        // With the cache and bitmap list nulled, late decode runnables no longer add to them.
        bitmapCache?.clear()
        bitmapCache = null

        selectedBitmaps?.clear()
        selectedBitmaps = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 110) {
            // Photos load only when at least two results came back and the first two are both
            // granted.
            if (grantResults.size > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                loadPhotos()
            }
        }
    }

    companion object {
        private const val MSG_UPDATE_DISPLAY_TABLE = 120
        private const val MSG_REFRESH_THEME_COUNT = 119
    }
}
