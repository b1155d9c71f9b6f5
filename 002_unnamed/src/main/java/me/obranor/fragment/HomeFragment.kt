/*
 * Builds the home screen from its binding. The tip's visibility follows a stored flag, the
 * tip-close, upgrade and stop buttons get listeners, and a three-column grid shows two menu
 * entries. prepareData fetches the version data, then passes the fragment to loadHomeState and
 * updateDevLabel, so both see whatever Constants.versionData holds after the fetch. Each menu row
 * pushes its item into its holder's LiveData. That LiveData is observed with the fragment's view
 * lifecycle, so the observers end when the view is destroyed.
 */
package me.obranor.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import me.obranor.common.Constants
import me.obranor.jshook.R
import unnamed.AppState
import unnamed.AppUtils
import unnamed.BaseFragment
import unnamed.BaseRecyclerViewAdapter
import unnamed.FragmentHomeBinding
import unnamed.HttpVersionData
import unnamed.LogFloatWindow
import unnamed.MenuItem
import unnamed.MenuItemBinding
import unnamed.ObserverFunction
import unnamed.PageClickListener
import unnamed.PageFetcher
import unnamed.UpgradeClickListener

/**
 * The home tab: the tip, the update state from version.json (banner, message, banners pager),
 * the dev label, the stop-service button and the menu grid.
 */
class HomeFragment : BaseFragment<FragmentHomeBinding>() {

    override fun onBindingCreated() {
        binding.tipBinding.tipView.visibility = if (Constants.homeTipShown) View.VISIBLE else View.GONE
        binding.tipBinding.tipClose.setOnClickListener(PageClickListener(4, this))
        binding.upgradeInfo.upgradeAction.setOnClickListener(UpgradeClickListener())
        binding.stopButton.setOnClickListener {
            // The loading dialog is shown on the click itself, before the coroutine is launched.
            LoadingDialogFragment.Companion.showLoading()
            AppUtils.launchCoroutine { HomeFragmentDelayedAction().invoke() }
        }
        // Three columns with two items give one row with an empty third cell.
        binding.menuList.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.menuList.adapter = MenuAdapter(this).also {
            it.setItems(
                listOf(
                    MenuItem(R.drawable.ic_menu_frames, R.string.home_menu_frames),
                    MenuItem(R.drawable.ic_menu_log, R.string.home_menu_log),
                )
            )
        }
    }

    override fun onResumeDelayed() {
        setupToolbar(binding.toolbar, getString(R.string.tab_home))
    }

    /** The update check: version.json fills the home state. */
    override suspend fun prepareData() {
        val version = PageFetcher(Constants.versionUrl).get<HttpVersionData>()
        // A null result leaves the previous value in place, so a failed fetch does not clear
        // version data already loaded.
        if (version != null) Constants.versionData = version
        loadHomeState(this)
        updateDevLabel(this, Constants.versionData?.updateMessage)
    }

    class MenuAdapter(val fragment: HomeFragment) : BaseRecyclerViewAdapter<MenuItem>(0) {
        override fun createItemView(context: Context, parent: ViewGroup): RecyclerView.ViewHolder =
            MenuViewHolder(fragment, MenuItemBinding.inflate(LayoutInflater.from(context), parent, false))

        override fun onBindItem(holder: RecyclerView.ViewHolder, position: Int, item: MenuItem?) {
            (holder as MenuViewHolder).data.value = item
            holder.itemView.setOnClickListener {
                // Clicks are dispatched on the title string resource, so a new menu entry needs
                // both a MenuItem and a branch here. A null item or an unmatched title does
                // nothing.
                when (item?.title) {
                    R.string.home_menu_frames -> AppState.instance.openFragment(FrameFragment())
                    // The log window is only created inside the callback handed to
                    // requestOverlayPermission.
                    R.string.home_menu_log -> AppUtils.requestOverlayPermission { LogFloatWindow() }
                }
            }
        }

        class MenuViewHolder(fragment: HomeFragment, @JvmField val binding: MenuItemBinding) :
            RecyclerView.ViewHolder(binding.root) {
            val data = MutableLiveData<MenuItem>()

            init {
                // viewLifecycleOwner throws when the fragment has no view, so holders may only be
                // created while the view exists.
                data.observe(fragment.viewLifecycleOwner, HomeFragmentObserver(ObserverFunction(6, this)))
            }
        }
    }
}
