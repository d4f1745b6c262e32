package unnamed

import com.pelledex.gallery.app.App
import com.pelledex.gallery.models.config.AppConfig

/**
 * Which app features are offered, from the app config (App.config: the served and saved one, or
 * AppConfig's defaults when there is none).
 */
object FeatureFlags2 {
    private val config: AppConfig get() = App.instance.config.config.appConfig

    fun isHomeEnabled(): Boolean = config.home
    fun isSearchEnabled(): Boolean = config.search
    fun isCollageEnabled(): Boolean = config.collage
    fun isTimelineEnabled(): Boolean = config.timeline
    fun isMediaColorEnabled(): Boolean = config.mediaColor
    fun isRecycleBinEnabled(): Boolean = config.recycleBin
    fun isVaultEnabled(): Boolean = config.mediaVault
    fun isHiddenFolderEnabled(): Boolean = config.hiddenFolder
    fun isStatusSaverEnabled(): Boolean = config.wStatus

    // The settings screen's names (it imports this object as FeatureFlags).
    fun hasRecycleBin(): Boolean = config.recycleBin
    fun hasHiddenFolders(): Boolean = config.hiddenFolder
    fun hasStatusSaver(): Boolean = config.wStatus
}
