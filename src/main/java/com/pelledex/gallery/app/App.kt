package com.pelledex.gallery.app

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.net.ConnectivityManager
import android.util.Base64
import android.util.TypedValue
import androidx.room.Room
import com.google.gson.Gson
import com.pelledex.gallery.R
import com.pelledex.gallery.models.config.AppConfigResponse
import com.pelledex.gallery.res.Service
import com.pelledex.gallery.room.AppRoomDatabase
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import unnamed.AdType
import unnamed.AppOpenAdManager
import unnamed.AppPrefs
import unnamed.ConfigHelper
import unnamed.PrefKeys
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

    /** The remote config in use: the one saved under CONFIG_DATA, or the models' defaults. */
    var config = AppConfigResponse()
        private set

    /** True once this start's config request has answered (or failed); whenReady waits for it. */
    private var configAnswered = false
    private var configRequest = 0
    private val readyBlocks = ArrayList<() -> Unit>()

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

    /**
     * Reads the preferences and the saved config, then asks the config server for a fresh one
     * (Service.get_Data); the splash calls it again before it routes.
     */
    fun loadData() {
        prefs = AppPrefs.getInstance(this)
        applySavedConfig()
        fetchConfig()
    }

    /** The saved config JSON (Base64, as ConfigHelper reads it), or the defaults when none or unreadable. */
    private fun applySavedConfig() {
        val saved = prefs!!.getString(PrefKeys.Key.CONFIG_DATA, "")
        config = try {
            if (saved.isNullOrEmpty()) AppConfigResponse()
            else Gson().fromJson(String(ConfigHelper(this).decoder.decode(saved)), AppConfigResponse::class.java) ?: AppConfigResponse()
        } catch (e: Exception) {
            AppConfigResponse()
        }
        adConfig = AdConfig(config)
        AdType.INSTANCE.setConfig(config)
    }

    private fun fetchConfig() {
        configAnswered = false
        val request = ++configRequest
        val baseUrl = prefs!!.getString(KEY_CONFIG_SERVER, getString(R.string.config_server_url))
        try {
            Retrofit.Builder().baseUrl(baseUrl).callbackExecutor { mainHandler.post(it) }.build()
                .create(Service::class.java).get_Data(packageName).enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        val json = response.body()?.string()
                        if (response.isSuccessful && !json.isNullOrEmpty()) {
                            prefs!!.putString(PrefKeys.Key.CONFIG_DATA, Base64.encodeToString(json.toByteArray(), Base64.NO_WRAP))
                            applySavedConfig()
                        }
                        configReady(request)
                    }

                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) = configReady(request)
                })
        } catch (e: Exception) {
            configReady(request)
        }
    }

    /** Only the answer to the latest request counts; an older one (a start before) runs nothing. */
    private fun configReady(request: Int) {
        if (request != configRequest) return
        configAnswered = true
        val blocks = ArrayList(readyBlocks)
        readyBlocks.clear()
        blocks.forEach { it() }
    }

    /** The home screen's theme colour value: screens resolve an attribute into it and read .data. */
    val themeColor = TypedValue()

    /** The app-open ad manager, made when the home screen first asks for it. */
    val loader: AppOpenAdManager by lazy { AppOpenAdManager(this) }

    var loggingEnabled = false
    var adsEnabled = false
    var analyticsEnabled = false

    fun getVaultPath(): String = AppPrefs.getVaultPath(this)

    /** Runs the block once the config request of this start has answered (at once if it has). */
    fun whenReady(block: () -> Unit) {
        if (configAnswered) block() else readyBlocks.add(block)
    }

    /** Reads the connection state again. */
    fun retryConnection() {
        val info = (getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        connectionState = if (info != null && info.isConnected) ConnectionState.CONNECTED else ConnectionState.NO_INTERNET
    }

    companion object {
        /** Setting: base URL of the config server (default R.string.config_server_url, this machine). */
        const val KEY_CONFIG_SERVER = "config_server_url"

        @JvmStatic
        lateinit var instance: App
            private set

        @JvmField
        val mainHandler = Handler(Looper.getMainLooper())

        @JvmField
        val handler = mainHandler
    }
}
