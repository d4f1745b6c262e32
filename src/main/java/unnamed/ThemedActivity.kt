/*
 * Applies the stored theme, language, fullscreen mode and system bar settings to each screen.
 * onCreate resolves the theme and locale before calling super.onCreate, so layouts are inflated
 * with them. onPostCreate fits the toolbar spacer to the status bar. onResume compares the stored
 * preferences with the values the activity started with: it restarts the activity on a language
 * change, reapplies the theme on a theme change, and then refreshes fullscreen and bar settings.
 * Preferences are read from PrefsManager on every call. Most steps catch exceptions, log them and
 * carry on.
 */
package unnamed

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.pelledex.gallery.R
import com.pelledex.gallery.ui.activity.b.AboutActivity
import java.util.Locale

/**
 * Base activity that applies the saved theme, language and system bar settings.
 */
abstract class ThemedActivity : MediaViewerActivity() {
    /**
     * The style resource now in effect. onResume compares it with the stored theme.
     */
    var currentTheme: Int = 0
    /**
     * Ensures applyToolbarSpace fits the spacer only once per instance.
     */
    var toolbarSpaceApplied: Boolean = false
    var shouldApplyInsets: Boolean = true
    /**
     * Filled in onCreate. While it is empty, selectedTheme always falls back.
     */
    var availableThemes: Array<Int> = arrayOf()
    /**
     * The language code this instance was created with. onCreate replaces the initial value, and
     * onResume compares it with the stored code.
     */
    var language: String = "language"

    /**
     * Returns the stored theme only if it is in availableThemes. For example, an id missing from
     * the list, or any id before onCreate fills the list, yields AppTheme_Purple.
     */
    fun selectedTheme(): Int {
        val selectedTheme = PrefsManager.get(this).themeId()
        availableThemes.forEach {
            if (selectedTheme == it) return selectedTheme
        }
        return R.style.AppTheme_Purple
    }

    /**
     * A read failure yields an empty string, which onCreate treats the same way as "system".
     */
    fun savedLanguage(): String = try {
        PrefsManager.get(this).languageCode()
    } catch (e: Exception) {
        ExceptionLogger.logException(e)
        ""
    }

    /**
     * Order has no effect on theme selection, since selectedTheme only checks membership.
     */
    fun availableThemeIds(): Array<Int> = arrayOf(
        R.style.AppTheme_Light_Red,
        R.style.AppTheme_Red,
        R.style.AppTheme_Pink,
        R.style.AppTheme_Light_Pink,
        R.style.AppTheme_Purple,
        R.style.AppTheme_Deep_Purple,
        R.style.AppTheme_Indigo,
        R.style.AppTheme_Blue,
        R.style.AppTheme_Light_Blue,
        R.style.AppTheme_Cyan,
        R.style.AppTheme_Teal,
        R.style.AppTheme_Green,
        R.style.AppTheme_Light_Green,
        R.style.AppTheme_Lime,
        R.style.AppTheme_Yellow,
        R.style.AppTheme_Amber,
        R.style.AppTheme_Orange,
        R.style.AppTheme_Deep_Orange,
        R.style.AppTheme_Brown,
        R.style.AppTheme_Gray,
        R.style.AppTheme_Blue_Grey,
        R.style.AppTheme_White,
        R.style.AppTheme_Black
    )

    fun isWhiteTheme(): Boolean {
        return currentTheme == R.style.AppTheme_White
    }

    /** The White theme has light bars, so icons drawn on them must be dark. */
    fun isLightTheme(): Boolean = isWhiteTheme()

    /** Sets the saved theme; screens call it before super.onCreate, which then applies it again. */
    fun applyTheme() = setTheme(selectedTheme())

    fun applyFullscreenMode() = updateFullscreenFlags()

    fun applyNavigationBarStyle() = updateSystemBars()

    /**
     * With insets on, the bottom margin is set to the navigation bar height so the button clears
     * the bar. If the button's parent is not a CoordinatorLayout, the cast throws and is logged,
     * but the bottom spacer below is still updated because that call sits outside the try.
     */
    fun updateFabMargin() {
        try {
            findViewById<View>(R.id.fab)?.let {
                val layoutParams = it.layoutParams as CoordinatorLayout.LayoutParams
                // Without insets the bottom margin is reset to the right margin
                layoutParams.setMargins(
                    layoutParams.leftMargin,
                    layoutParams.topMargin,
                    layoutParams.rightMargin,
                    if (PrefsManager.get(this).isInsetsEnabled()) {
                        InsetUtils.navigationBarHeight(this)
                    } else {
                        layoutParams.rightMargin
                    }
                )
            }
        } catch (e: Exception) {
            ExceptionLogger.logException(e)
        }
        setBottomBarSpace(findViewById(R.id.extraBottomSpace))
    }

    /**
     * Changes the JVM default locale and this activity's resources. Views inflated before this
     * call keep their text, which is why onCreate runs it before super.onCreate.
     */
    fun setLanguageCode(code: String) {
        val locale = Locale(code)
        Locale.setDefault(locale)
        val config = Configuration()
        config.locale = locale
        resources.updateConfiguration(config, null)
    }

    fun applyLocale(locale: Locale) {
        Locale.setDefault(locale)
        val config = Configuration()
        config.locale = locale
        resources.updateConfiguration(config, null)
    }

    fun applyToolbarSpace() {
        if (!toolbarSpaceApplied) {
            try {
                findViewById<View>(R.id.spaceToolbar)?.let {
                    InsetUtils.fitStatusBar(it, true)
                }
                // The flag is set only after the fit succeeds, so an exception leaves it false and
                // a later call tries again.
                toolbarSpaceApplied = true
                updateToolbarColor()
            } catch (e: Exception) {
                ExceptionLogger.logException(e)
            }
        }
    }

    /**
     * When insets are off, the spacer takes the given height, which defaults to 0 and collapses
     * it.
     */
    fun setBottomBarSpace(
        view: View?,
        height: Int = 0
    ) {
        view?.let {
            try {
                val prefs = PrefsManager.get(this)
                if (prefs.isInsetsEnabled()) {
                    view.layoutParams.height = InsetUtils.navigationBarHeight(this)
                } else {
                    view.layoutParams.height = height
                }
            } catch (e: Exception) {
                ExceptionLogger.logException(e)
            }
        }
    }

    fun updateFullscreenFlags() {
        try {
            if (PrefsManager.get(this).isFullscreen()) {
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
            val view = findViewById<View>(R.id.spaceToolbar)
            try {
                // The spacer shows or hides with the fullscreen preference unless ScreenUtils asks
                // to keep it. If that check throws, the visibility is updated anyway.
                if (!ScreenUtils.shouldKeepToolbarSpace(this) && view != null) {
                    ViewUtils.updateVisibility(view, PrefsManager.get(this).isFullscreen())
                }
            } catch (e: Exception) {
                if (view != null) {
                    ViewUtils.updateVisibility(view, PrefsManager.get(this).isFullscreen())
                }
            }
        } catch (e: Exception) {
            ExceptionLogger.logException(e)
        }
    }

    fun updateSystemBars() {
        val window = window
        val prefs = PrefsManager.get(this)
        // With insets on, content may draw under the system bars. Otherwise the flag is cleared
        // and the navigation bar is colored: style 1 uses the resolved colorPrimary, and any other
        // value uses R.color.black.
        if (prefs.isInsetsEnabled()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        } else {
            // Resolves into the shared appState.typedValue, whose data is read a few lines below.
            ActivityUtils.resolveAttribute(this, appState.typedValue, R.attr.colorPrimary)
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            if (prefs.navigationBarStyle() == 1) {
                window.navigationBarColor = appState.typedValue.data
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.navigationBarColor = ContextCompat.getColor(this, R.color.black)
            }
        }
        updateFabMargin()
    }

    fun setLightStatusBar() {
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                // Assigns rather than combines flags, so any other systemUiVisibility flags are
                // cleared.
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }

            else -> {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = -16777216
            }
        }
    }

    /**
     * Sets the theme, then pushes it to ThemeAware views and refreshes the bars. onResume uses it
     * to apply a theme change without recreating the activity.
     */
    fun applyTheme(theme: Int) {
        super.setTheme(theme)
        applyThemeToChildren()
        updateSystemBars()
    }

    fun applyThemeToChildren() {
        try {
            // Resolves TextColorInverse into the shared typedValue before the views are walked.
            ActivityUtils.resolveAttribute(this, appState.typedValue, R.attr.TextColorInverse)
            // Visits every descendant of the content view, not only its direct children.
            findViewById<View>(android.R.id.content).allChildren().forEach { child ->
                if (child is ThemeAware) {
                    // Throws if this activity is not a BaseActivity3. The catch then skips any
                    // remaining children.
                    child.applyTheme(this as BaseActivity3)
                }
            }
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
    }

    /**
     * Colors the toolbar spacer: transparent for AboutActivity, white for WhiteToolbarActivity, a
     * tint for the White theme and 0 for all others. Any exception is silently ignored.
     */
    fun updateToolbarColor() {
        try {
            val space = findViewById<View>(R.id.spaceToolbar)
            space?.let {
                if (this is AboutActivity) {
                    it.setBackgroundColor(android.graphics.Color.TRANSPARENT)
                    return
                }

                if (this is WhiteToolbarActivity) {
                    it.setBackgroundColor(android.graphics.Color.WHITE)
                    return
                }

                it.setBackgroundColor(
                    if (currentTheme == R.style.AppTheme_White) {
                        android.graphics.Color.parseColor("#33000000")
                    } else 0
                )
            }
        } catch (e: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        availableThemes = availableThemeIds()
        currentTheme = selectedTheme()
        setTheme(currentTheme)
        // On Android P and above, the window is allowed to draw the system bar backgrounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
        try {
            language = savedLanguage()
            // A stored code other than "system" (compared without case) wins. Otherwise the
            // default locale is used when appState is null, and appState.locale is used when it is
            // not.
            if (language.isNotEmpty() && !language.equals("system", true)) {
                setLanguageCode(language)
            } else if (appState == null) {
                val locale = Locale.getDefault()
                applyLocale(locale)
            } else {
                // Throws if locale is null. The catch logs it, and the locale is then left
                // unchanged.
                val locale = appState.locale!!
                applyLocale(locale)
            }
        } catch (e: Exception) {
            ExceptionLogger.logException(e)
        }
        // Runs after the theme and locale are set, so layouts inflated during creation use both.
        super.onCreate(savedInstanceState)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        applyToolbarSpace()
    }

    override fun onResume() {
        super.onResume()
        try {
            // A changed language needs the activity to be recreated
            if (language.compareTo(savedLanguage(), true) != 0) {
                ActivityUtils.restart(this)
                return
            }

            // selectedTheme is read again here, so a theme stored after creation is picked up
            // without recreating the activity.
            if (currentTheme != selectedTheme()) {
                currentTheme = selectedTheme()
                applyTheme(selectedTheme())
                updateToolbarColor()
            }
            updateFullscreenFlags()
            updateSystemBars()
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
    }
}
