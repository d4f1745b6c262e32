package unnamed

/** A view that restyles itself for the screen's theme when ThemedActivity applies one. */
interface ThemeAware {
    fun applyTheme(activity: BaseActivity3)
}
