package com.pelledex.gallery.app

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.net.ConnectivityManager
import android.util.TypedValue
import androidx.room.Room
import com.pelledex.gallery.models.config.AppConfigResponse
import com.pelledex.gallery.room.AppRoomDatabase
import unnamed.AppOpenAdManager
import unnamed.AppPrefs
import java.util.Locale

/**
 * The application: shared preferences, the locale the app started in, the ad unit lists and the
 * main-thread handler that screens post to.
 */
class App : Application() {

    enum class ConnectionState { CONNECTED, NO_INTERNET }

    /** Ad unit ids per format, read from the app's config. */
    class AdConfig(config: AppConfigResponse) {
        val nativeAdIds = ArrayList(config.ids.nativeAd.id)
        val nativeBannerAdIds = ArrayList(config.ids.nativeBanner.id)
        val collapsibleBannerAdIds = ArrayList(config.ids.banner.id)
        val bannerAdIds = ArrayList(config.ids.banner.id)
        val appOpenAdUnitIds = ArrayList(config.ids.appOpen.id)
    }

    @JvmField
    var prefs: AppPrefs? = null

    /** Whether the vault asks for its password again; the vault clears it once open. */
    var lockRequired = true

    @JvmField
    var locale: Locale = Locale.getDefault()

    var connectionState = ConnectionState.CONNECTED

    /** The TypedValue screens resolve theme attributes into and read through .data. */
    val typedValue = TypedValue()

    lateinit var adConfig: AdConfig

    /** The app's Room database (album covers, included/excluded folders, media colours). */
    val database: AppRoomDatabase by lazy {
        Room.databaseBuilder(this, AppRoomDatabase::class.java, "gallery.db").build()
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        locale = Locale.getDefault()
        loadData()
    }

    /** Reads the preferences and the ad config; the splash calls it again before it routes. */
    fun loadData() {
        prefs = AppPrefs.getInstance(this)
        adConfig = AdConfig(AppConfigResponse())
    }

    /** The home screen's theme colour value: screens resolve an attribute into it and read .data. */
    val themeColor = TypedValue()

    /** The app-open ad manager, made when the home screen first asks for it. */
    val loader: AppOpenAdManager by lazy { AppOpenAdManager(this) }

    var loggingEnabled = false
    var adsEnabled = false
    var analyticsEnabled = false

    fun getVaultPath(): String = AppPrefs.getVaultPath(this)

    /** The app's data is loaded in onCreate, so the block runs at once. */
    fun whenReady(block: () -> Unit) = block()

    /** Reads the connection state again. */
    fun retryConnection() {
        val info = (getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        connectionState = if (info != null && info.isConnected) ConnectionState.CONNECTED else ConnectionState.NO_INTERNET
    }

    companion object {
        @JvmStatic
        lateinit var instance: App
            private set

        @JvmField
        val mainHandler = Handler(Looper.getMainLooper())

        @JvmField
        val handler = mainHandler
    }
}
