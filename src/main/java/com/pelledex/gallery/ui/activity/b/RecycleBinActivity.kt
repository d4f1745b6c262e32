/*
 * Shows the recycle bin as one combined media grid or as separate image and video grids, and lets
 * the user rescan the bin folder into its database or delete everything in it for good. onCreate
 * binds the layout, and setupTabs runs later in onPostCreate, so the pager adapter exists only
 * from then on. The menu handlers and the background work reach the bin's records through the
 * fragment on page 0. Deleting and scanning run off the main thread and come back to it only to
 * close the dialog and reload the grids.
 */
package com.pelledex.gallery.ui.activity.b

import android.app.ProgressDialog
import android.os.AsyncTask
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.pelledex.gallery.R
import java.io.File
import unnamed.ActivityRecycleBinBinding
import unnamed.ActivityUtils
import unnamed.AppPrefs
import unnamed.BaseActivity3
import unnamed.BindingUtils
import unnamed.DataBinder
import unnamed.MediaGridFragment
import unnamed.RecycleBinDatabaseHelper
import unnamed.ViewPagerAdapter
import unnamed.ViewUtils

class RecycleBinActivity : BaseActivity3() {

    /**
     * Set in onCreate; every later method assumes it is already initialised.
     */
    lateinit var binding: ActivityRecycleBinBinding
    /**
     * Stays null until setupTabs runs in onPostCreate.
     */
    var pagerAdapter: ViewPagerAdapter? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binder: DataBinder = BindingUtils.setContentView(this, R.layout.activity_recycle_bin)
        this.binding = binder as ActivityRecycleBinBinding
        val toolbar: Toolbar = binding.toolbarLayout.toolbar
        setupToolbar(toolbar, getString(R.string.recycle_bin))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_recycle_bin, menu)
        // The title is set from the current preference so the item names the mode a tap would
        // switch to.
        menu?.findItem(R.id.action_show_separate)?.let { updateSeparateMenuTitle(it) }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_scan -> {
                startScan()
            }
            R.id.action_show_separate -> {
                // Flips the stored preference, then restarts the activity so setupTabs rebuilds
                // the pages for the new mode instead of changing the adapter in place.
                AppPrefs.getConfig(this).setRecycleBinSeparate(!AppPrefs.getConfig(this).isRecycleBinSeparate())
                ActivityUtils.restartActivity(this)
            }
            R.id.action_empty_recycle_bin -> {
                // A failed lookup counts as an empty bin
                val isEmpty = try {
                    // Page 0 exists in both modes, so its fragment's bin handle is used; a null
                    // anywhere in this chain throws and ends up in the catch.
                    val cursor = (pagerAdapter!!.getFragment(0) as MediaGridFragment).recycleBin!!.queryByMediaType(false, false)!!
                    // use closes the cursor once the row count has been read.
                    cursor.use { it.count <= 0 }
                } catch (e: Exception) {
                    true
                }
                // Only a non-empty bin asks for confirmation; the positive button hands off to
                // emptyRecycleBin.
                if (!isEmpty) {
                    AlertDialog.Builder(this).setTitle("Empty Recycle Bin??")
                        .setMessage("Are you sure to delete permanently from Recycle Bin?")
                        .setPositiveButton("Delete Permanently") { _, _ -> emptyRecycleBin() }
                        .setNegativeButton("Cancel", null).show()
                } else {
                    showMessage("Recycle Bin was already empty")
                }
            }
        }

        // Every item, handled or not, still returns the superclass result.
        return super.onOptionsItemSelected(item)
    }

    public override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        this.setupTabs()
    }

    private fun updateSeparateMenuTitle(item: MenuItem) {
        item.title = getString(if (AppPrefs.getConfig(this).isRecycleBinSeparate()) R.string.show_all_together else R.string.show_separate)
    }

    /**
     * Split mode adds two grids and shows the tab strip, while combined mode adds one grid and
     * hides it. The adapter is set on the pager before setupWithViewPager so the tabs take their
     * titles from the adapter.
     */
    private fun setupTabs() {
        val mgr = supportFragmentManager
        pagerAdapter = ViewPagerAdapter(this, mgr)
        if (AppPrefs.getConfig(this).isRecycleBinSeparate()) {
            pagerAdapter?.addFragment(MediaGridFragment.Factory.newInstance(6), R.string.image)
            pagerAdapter?.addFragment(MediaGridFragment.Factory.newInstance(7), R.string.videos)
            ViewUtils.show(binding.tablayout)
        } else {
            pagerAdapter?.addFragment(MediaGridFragment.Factory.newInstance(5), R.string.recycle_bin)
            ViewUtils.hide(binding.tablayout)
        }
        binding.viewPager.setAdapter(pagerAdapter)
        binding.tablayout.setupWithViewPager(binding.viewPager)
    }

    /**
     * Deletes the files on disk first and then clears the database records through page 0's
     * fragment, both on a background thread. An exception in either step closes the dialog and
     * shows a message, and no page is reloaded.
     */
    fun emptyRecycleBin() {
        val dialog = ProgressDialog(this)
        dialog.setTitle(getString(R.string.delete))
        dialog.setMessage(getString(R.string.deleting_data_please_wait))
        dialog.show()
        AsyncTask.execute {
            try {
                deleteRecursively(File(AppPrefs.getRecycleBinPath(this)))
                val mediaGridFragment = pagerAdapter!!.getFragment(0) as MediaGridFragment
                mediaGridFragment.recycleBin?.clearAll()
                runOnUiThread {
                    dialog.cancel()
                    // If the adapter is gone, the dialog is still closed but no page is reloaded.
                    val count = pagerAdapter?.getCount() ?: return@runOnUiThread
                    for (x in 0 until count) {
                        val fragment = pagerAdapter!!.getFragment(x) as MediaGridFragment
                        fragment.reload()
                    }
                }

            } catch (e: Exception) {
                runOnUiThread {
                    dialog.cancel()
                    showMessage("Could not empty Recycle Bin")
                }
            }
        }
    }

    /**
     * Works depth first, deleting children before their directory because File.delete cannot
     * remove a non-empty directory; delete results are not checked.
     */
    fun deleteRecursively(fileOrDirectory: File) {
        if (fileOrDirectory.isDirectory)
            for (child in fileOrDirectory.listFiles())
                deleteRecursively(child)

        fileOrDirectory.delete()
    }

    /**
     * Rebuilds the bin index from disk on a new thread, passes the file list to a fresh helper's
     * indexFiles, then reloads every page on the UI thread.
     */
    fun startScan() {
        Thread(Runnable {
            val dbHelper = RecycleBinDatabaseHelper(this@RecycleBinActivity, "RecycleBin")
            val filelist: ArrayList<File> = ArrayList()
            collectFiles(AppPrefs.getRecycleBinPath(this@RecycleBinActivity), filelist)
            dbHelper.indexFiles(filelist)

            runOnUiThread {
                //notify
                val fragments = pagerAdapter?.getFragments()
                if (fragments != null) {
                    for (fragment in fragments) {
                        fragment.reload()
                    }
                }
            }
        }).start()
    }

    /**
     * Appends regular files to the caller's list. A missing path or a null listing leaves the list
     * unchanged. For example, bin/a.jpg and bin/sub/b.mp4 add both files but not the sub directory
     * itself.
     */
    fun collectFiles(directoryName: String, files: ArrayList<File>) {
        val f = File(directoryName)
        if (f.exists()) {
            val fList = f.listFiles() ?: return

            for (fitem in fList) {
                if (fitem.isFile) {
                    files.add(fitem)
                } else if (fitem.isDirectory) {
                    collectFiles(fitem.absolutePath, files)
                }
            }
        }
    }
}
