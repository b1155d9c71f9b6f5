/*
 * Shows the top-level pages in a ViewPager2 with swiping turned off, so pages change only through
 * the two navigation views. Each navigation listener maps an item id to its index in tabs and
 * moves the pager. The pager's page callback writes the id back into both views, and the equality
 * checks on each side keep the two from re-triggering each other. tabs alone sets the order and
 * ids used by the menus, the adapter and both directions of sync.
 */
package me.obranor.fragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import me.obranor.jshook.R
import unnamed.BaseFragment
import unnamed.FragmentMainBinding

/**
 * The main screen: the top-level tabs in a pager, with the bottom navigation (the navigation rail
 * on wide screens) kept in step with it.
 */
class MainFragment : BaseFragment<FragmentMainBinding>() {

    /** The tabs: a navigation item and the page it shows. */
    private val tabs: List<Pair<Int, () -> Fragment>> = listOf(
        R.id.nav_home to { HomeFragment() },
        R.id.nav_apps to { ApplistFragment() },
        R.id.nav_store to { StoreFragment() },
        R.id.nav_settings to { InfoFragment() },
    )

    override fun onBindingCreated() {
        // For example, a 411dp-wide screen shows bottomNav, while an 800dp one shows view2 and
        // hides bottomNav.
        val wide = resources.configuration.screenWidthDp >= 600
        binding.view2.visibility = if (wide) View.VISIBLE else View.GONE
        binding.bottomNav.visibility = if (wide) View.GONE else View.VISIBLE
        // Navigation items whose page isn't there are not shown.
        for (menu in listOf(binding.bottomNav.menu, binding.bottomNav2.menu)) {
            for (i in 0 until menu.size()) {
                val item = menu.getItem(i)
                // An item stays visible only if some tab has its id, so dropping a tab from the
                // list hides its item in both menus.
                item.isVisible = tabs.any { it.first == item.itemId }
            }
        }
        binding.view1.isUserInputEnabled = false
        // One page on each side of the current one is kept created.
        binding.view1.offscreenPageLimit = 1
        binding.view1.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = tabs.size
            // The lambda builds a new fragment on each call, so the adapter never receives a
            // shared instance.
            override fun createFragment(position: Int) = tabs[position].second()
        }
        binding.view1.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val id = tabs[position].first
                if (binding.bottomNav.selectedItemId != id) binding.bottomNav.selectedItemId = id
                if (binding.bottomNav2.selectedItemId != id) binding.bottomNav2.selectedItemId = id
            }
        })
        // For example, nav_store gives position 2 and moves the pager without animation. An id not
        // in tabs gives -1, and returning false leaves that item unselected.
        val select = { itemId: Int ->
            val position = tabs.indexOfFirst { it.first == itemId }
            if (position >= 0 && binding.view1.currentItem != position) binding.view1.setCurrentItem(position, false)
            position >= 0
        }
        binding.bottomNav.setOnItemSelectedListener { select(it.itemId) }
        binding.bottomNav2.setOnItemSelectedListener { select(it.itemId) }
    }
}
