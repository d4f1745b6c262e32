package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.LruCache
import androidx.palette.graphics.Palette
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Loads a media preview as a bitmap into a target (Palettes) through Glide. start() may be called
 * off the main thread; the load is posted to it.
 */
class PreviewLoader private constructor(private val requests: RequestManager) {
    private var model: Any? = null
    private var target: Palettes? = null

    fun load(model: Any?): PreviewLoader = apply { this.model = model }

    fun into(target: Palettes): PreviewLoader = apply { this.target = target }

    fun start() {
        val target = target ?: return
        Handler(Looper.getMainLooper()).post { requests.asBitmap().load(model).into(target) }
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity): PreviewLoader = PreviewLoader(Glide.with(activity))
    }
}

/** The key a media's palette is kept under: its path and date. */
val MediaItem2.cacheKey: String
    get() = "$path:$dateAdded"

/**
 * Bitmap target that generates the picture's palette and hands it to onGenerated. Palettes are
 * kept by cache key, so showing the same media again reuses its palette.
 */
class Palettes private constructor(private val path: String?) : CustomTarget<Bitmap>() {
    private var maxColors = 0
    private var cacheKey: String? = null
    private var callback: ((Palette?) -> Unit)? = null

    /** Colours the palette may hold; 0 keeps Palette's default. */
    fun maxColors(maxColors: Int): Palettes = apply { this.maxColors = maxColors }

    fun load(context: Context, path: String?, cacheKey: String?): Palettes = apply { this.cacheKey = cacheKey ?: path }

    fun onGenerated(callback: (Palette?) -> Unit): Palettes = apply { this.callback = callback }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        cacheKey?.let { cache.get(it) }?.let {
            callback?.invoke(it)
            return
        }
        val builder = Palette.from(resource)
        if (maxColors > 0) builder.maximumColorCount(maxColors)
        builder.generate { palette ->
            if (palette != null) cacheKey?.let { cache.put(it, palette) }
            callback?.invoke(palette)
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }

    companion object {
        private val cache = LruCache<String, Palette>(50)

        @JvmStatic
        fun from(path: String?): Palettes = Palettes(path)
    }
}
