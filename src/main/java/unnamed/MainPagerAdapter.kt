package unnamed

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pages of a tabbed screen (home, recycle bin, vault, status saver, album, hidden folders, media
 * colour): each page is a fragment with a tab title, shown in the order added.
 */
@Suppress("DEPRECATION")
open class MainPagerAdapter(private val context: Context, fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager) {

    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<Int>()

    fun addFragment(fragment: Fragment, titleRes: Int) {
        fragments.add(fragment)
        titles.add(titleRes)
    }

    fun addPage(fragment: Fragment, titleRes: Int) = addFragment(fragment, titleRes)

    fun getFragment(position: Int): BaseFragment? = fragments.getOrNull(position) as? BaseFragment

    fun getFragments(): List<BaseMediaFragment> = fragments.filterIsInstance<BaseMediaFragment>()

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence = context.getString(titles[position])
}

/** The pager adapter under the names the other tabbed screens use. */
class TabPagerAdapter(context: Context, fragmentManager: FragmentManager) :
    MainPagerAdapter(context, fragmentManager)

class MediaVaultPagerAdapter(context: Context, fragmentManager: FragmentManager) :
    MainPagerAdapter(context, fragmentManager)

class StatusPagerAdapter(context: Context, fragmentManager: FragmentManager) :
    MainPagerAdapter(context, fragmentManager)

typealias ViewPagerAdapter = MainPagerAdapter
