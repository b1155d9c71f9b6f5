/*
 * Reads the row index from its arguments and titles the toolbar from that repository. It forwards
 * the same index to both pager pages, so each looks up the same entry. Tab labels come from titles
 * by position, so titles and pages must keep the same length and order.
 */
package me.obranor.fragment

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import me.obranor.common.Constants
import me.obranor.jshook.R
import unnamed.BaseFragment
import unnamed.FragmentStoreInfoBinding

/**
 * A store row's detail screen (argument "index" in Constants.remoteRepositories): page A shows the
 * repository, page B renders its markdown page.
 */
class StoreDetailFragment : BaseFragment<FragmentStoreInfoBinding>() {

    override fun onBindingCreated() {
        val index = arguments?.getInt("index") ?: 0
        // getOrNull makes both a null list and an out-of-range index give a null repo, and so an
        // empty title.
        val repo = Constants.remoteRepositories?.getOrNull(index)
        // An empty title falls back to the id.
        setupToolbar(binding.appBar.toolbar, repo?.title?.ifEmpty { repo.id } ?: "", true)
        val pages = listOf<() -> Fragment>({ StoreinfoPageAFragment() }, { StoreinfoPageBFragment() })
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = pages.size
            override fun createFragment(position: Int) = pages[position]().apply { arguments = bundleOf("index" to index) }
        }
        val titles = listOf(getString(R.string.store_tab_info), getString(R.string.store_tab_readme))
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position -> tab.text = titles[position] }.attach()
    }
}
