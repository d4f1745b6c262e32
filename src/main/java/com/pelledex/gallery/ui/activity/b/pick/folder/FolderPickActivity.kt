package com.pelledex.gallery.ui.activity.b.pick.folder

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.pelledex.gallery.R
import unnamed.ActivityFolderPickBinding
import unnamed.BaseActivity3
import unnamed.DataBinder
import unnamed.FolderPickFragment
import java.io.File

/**
 * Folder picker: hosts FolderPickFragment, which browses the storage from /mnt. The check button
 * returns the folder shown now as the "data" extra with RESULT_OK; the add button (when the caller
 * allows it) creates a folder there. Back goes up one level, and leaves at the top.
 */
class FolderPickActivity : BaseActivity3() {

    lateinit var binding: ActivityFolderPickBinding
    private val themeHelper = ThemeValues()
    private var onlyFolder = true
    private var allowAddFolder = true
    private lateinit var fragment: FolderPickFragment

    /** The theme's accent colour, read by the list rows. */
    class ThemeValues {
        private val themeValue = TypedValue()
        fun getThemeValue(): TypedValue = themeValue
    }

    companion object {
        private const val EXTRA_ONLY_FOLDER = "only_folder"
        private const val EXTRA_ALLOW_ADD_FOLDER = "allow_add_folder"

        fun start(activity: Activity, requestCode: Int, onlyFolder: Boolean, allowAddFolder: Boolean) {
            val intent = Intent(activity, FolderPickActivity::class.java)
                .putExtra(EXTRA_ONLY_FOLDER, onlyFolder)
                .putExtra(EXTRA_ALLOW_ADD_FOLDER, allowAddFolder)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBinder.setContentView(this, R.layout.activity_folder_pick)
        onlyFolder = intent.getBooleanExtra(EXTRA_ONLY_FOLDER, true)
        allowAddFolder = intent.getBooleanExtra(EXTRA_ALLOW_ADD_FOLDER, true)
        setupToolbar(binding.appBar.toolbar, getString(R.string.select_folder))
        binding.fabAdd.visibility = if (hasFab()) View.VISIBLE else View.GONE
        binding.btnSelected.visibility = View.GONE
        fragment = supportFragmentManager.findFragmentById(R.id.container) as? FolderPickFragment
            ?: FolderPickFragment().also {
                supportFragmentManager.beginTransaction().replace(R.id.container, it).commit()
            }
        binding.fabAdd.setOnClickListener { fragment.showCreateDialog() }
        binding.btnSelected.setOnClickListener {
            setResult(Activity.RESULT_OK, Intent().putExtra("data", fragment.getCurrentPath()))
            finish()
        }
    }

    /**
     * Shows the folder browser at path (an album's folder when the album list runs in picker
     * mode): a new browser page starts there instead of at /mnt.
     */
    fun openFolderPick(path: String) {
        val page = FolderPickFragment()
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                if (f === page) {
                    page.pathState.currentRoot = File(path)
                    fm.unregisterFragmentLifecycleCallbacks(this)
                }
            }
        }, false)
        fragment = page
        supportFragmentManager.beginTransaction().replace(R.id.container, page).commit()
    }

    fun hasFab(): Boolean = allowAddFolder

    fun isFolderPick(): Boolean = onlyFolder

    /** Fills value with the theme's accent colour, or with colorRes when the theme has none. */
    fun setAccentColor(value: TypedValue, colorRes: Int) {
        if (!theme.resolveAttribute(androidx.appcompat.R.attr.colorAccent, value, true)) {
            value.data = ContextCompat.getColor(this, colorRes)
        }
    }

    fun getThemeHelper(): ThemeValues = themeHelper

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (fragment.navigateUp()) {
            setResult(Activity.RESULT_CANCELED)
            super.onBackPressed()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The fragment lists the folders again once the read permission is granted.
        if (requestCode == FolderPickFragment.REQUEST_CODE_STORAGE && grantResults.isNotEmpty()
            && grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            supportFragmentManager.beginTransaction().detach(fragment).commitNow()
            supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        }
    }
}
