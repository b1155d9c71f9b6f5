/*
 * Builds and shows the app list in two ViewPager2 pages, one for user apps and one for system
 * apps. loadApps reads packages from JsHookSystemService in the background and groups them by hook
 * state. It fills Constants.allApps, userApps and systemApps, waits for every label job, then
 * hands off to RefdataTabUpdater, which sets the tab counts, hides progress and calls
 * applySearchFilter. applySearchFilter copies the shared searchText into each page in fragments
 * and gives that page's adapter the matching slice of Constants. An OnloadEvent reloads the lists
 * without showing progress.
 */
package me.obranor.fragment

import android.content.pm.ApplicationInfo
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import me.obranor.common.Constants
import me.obranor.jshook.R
import me.obranor.service.JsHookSystemService
import unnamed.AppInfo
import unnamed.AppUtils
import unnamed.BaseFragment
import unnamed.EventBus
import unnamed.FragmentApplistBinding
import unnamed.OnloadEvent

/**
 * Two-tab app list. Tab 0 shows userApps and tab 1 shows systemApps, both rebuilt by
 * loadApps.
 */
class ApplistFragment : BaseFragment<FragmentApplistBinding>() {
    /**
     * Shared query set by the SearchView listeners; applySearchFilter copies it into every page
     * before filtering.
     */
    var searchText: String = ""
    /**
     * Pages that applySearchFilter, progress showing and RefdataTabUpdater iterate over; cleared
     * in onBindingCreated so a new view starts with an empty list.
     */
    val fragments = ArrayList<AppListPageFragment>()
    /**
     * Lazy, so getString runs at first use rather than at construction, when the fragment has no
     * context yet.
     */
    @get:JvmName("tabTitlesLazy") private val tabTitles: ArrayList<String> by lazy {
        arrayListOf(getString(R.string.string86), getString(R.string.string87))
    }
    
    override suspend fun prepareData() {
        loadApps(true)
    }
    
    override fun onBindingCreated() {
        fragments.clear()
        
        val tabLayout = binding.tabLayout
        getTabTitles().forEach { _ ->
            tabLayout.addTab(tabLayout.newTab())
        }
        
        val viewPager = binding.viewPager
        // Keeping as many offscreen pages as there are tabs means neither page is destroyed while
        // the other is shown.
        viewPager.offscreenPageLimit = getTabTitles().size
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return getTabTitles().size
            }
            
            override fun createFragment(position: Int): Fragment {
                val fragment = AppListPageFragment()
                // Tab position 0 becomes type 1 and position 1 becomes type 2; applySearchFilter
                // maps type 1 to userApps and type 2 to systemApps.
                val type = position + 1
                fragment.arguments = bundleOf("type" to type)
                return fragment
            }
        }
        
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager
        ) { tab, position ->
            tab.text = getTabTitles()[position]
        }.attach()
    }
    
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first keeps repeated menu creation from adding a second search item.
        menu.clear()
        
        val searchView = SearchView(requireContext(), null)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }
            
            // Every keystroke refilters all pages; returning false leaves the SearchView's own
            // handling in place.
            override fun onQueryTextChange(newText: String): Boolean {
                searchText = newText
                applySearchFilter()
                return false
            }
        })
        
        // Closing the search resets the query to empty, so every page shows its full list again.
        searchView.setOnCloseListener {
            searchText = ""
            applySearchFilter()
            false
        }
        
        val searchItem = menu.add(getString(R.string.string85))
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
        searchItem.setIcon(R.drawable.ic_search)
        searchItem.actionView = searchView
    }
    
    override fun onResumeDelayed() {
        setupToolbar(binding.appBar.toolbar, getString(R.string.string84), toolbarMenu = true)
    }
    
    /**
     * When showProgress is true, progress is shown on every page here and hidden again by RefdataTabUpdater.
     * Event-driven reloads pass false and show no progress.
     */
    fun loadApps(showProgress: Boolean) {
        if (showProgress) {
            fragments.forEach { page ->
                ProgressFragment.Companion.showProgressInMainLayout(page)
            }
        }
        
        AppUtils.launchInBackground {
            val allApps = ArrayList<AppInfo>()
            val hookedApps = ArrayList<AppInfo>()
            val kernelHookedApps = ArrayList<AppInfo>()
            val hookStoppedApps = ArrayList<AppInfo>()
            val otherApps = ArrayList<AppInfo>()
            
            // If the service or its package list is null, every group stays empty and the
            // Constants lists are rebuilt empty, giving tab counts of 0.
            JsHookSystemService.getService()?.getPackages(0)?.list?.let { packages ->
                for (pkg in packages) {
                    val appInfo = AppInfo().apply {
                        applicationInfo = pkg.applicationInfo
                        // Placeholder label; each app is later passed to AppLabelLoader before the
                        // tabs refresh.
                        label = "..."
                        packageName = pkg.packageName
                        versionName = pkg.versionName.orEmpty()
                        versionCode = pkg.versionCode
                        lastUpdateTime = pkg.lastUpdateTime.toLong()
                        // An app counts as system when its applicationInfo is missing or
                        // FLAG_SYSTEM is set. For example, a null applicationInfo gives true, and
                        // flags without FLAG_SYSTEM give false.
                        isSystem =
                            !(pkg.applicationInfo != null && (pkg.applicationInfo!!.flags and ApplicationInfo.FLAG_SYSTEM) == 0)
                        // Apps absent from hookSettings get false for all three hook flags.
                        isHooked =
                            Constants.hookSettings.get(pkg.packageName)?.ishook ?: false
                        isKernel =
                            Constants.hookSettings.get(pkg.packageName)?.iskernel ?: false
                        isStopped =
                            Constants.hookSettings.get(pkg.packageName)?.istop ?: false
                        appDisabled =
                            pkg.applicationInfo != null && !pkg.applicationInfo!!.enabled
                    }
                    
                    // The app's own package and the android framework package are left out of
                    // every list.
                    if (pkg.packageName != "me.obranor.jshook" && pkg.packageName != "android") {
                        // Branch order sets priority: an app with both ishook and iskernel true
                        // lands only in hookedApps. Only apps with none of the three flags go to
                        // otherApps.
                        when {
                            appInfo.isHooked -> hookedApps.add(appInfo)
                            appInfo.isKernel -> kernelHookedApps.add(appInfo)
                            appInfo.isStopped -> hookStoppedApps.add(appInfo)
                            else -> otherApps.add(appInfo)
                        }
                    }
                }
            }
            
            // allApps is the four groups joined in the order hooked, kernel, stopped, other, with
            // each group sorted by its own comparator.
            hookedApps.sortedWith(HookedAppsLabelComparator()).forEach {
                allApps.add(it)
            }
            
            kernelHookedApps.sortedWith(KernelAppsLabelComparator()).forEach {
                allApps.add(it)
            }
            
            hookStoppedApps.sortedWith(StoppedAppsLabelComparator()).forEach {
                allApps.add(it)
            }
            
            otherApps.sortedWith(OtherAppsLabelComparator()).forEach {
                allApps.add(it)
            }
            
            Constants.allApps = allApps
            
            // userApps and systemApps split allApps by isSystem, so each app appears
            // in exactly one of them.
            Constants.userApps.clear()
            // filter keeps the allApps order, so each tab lists hooked apps first and other apps
            // last.
            Constants.userApps.addAll(Constants.allApps.filter { !it.isSystem })
            
            Constants.systemApps.clear()
            Constants.systemApps.addAll(Constants.allApps.filter { it.isSystem })
            
            val labelJobs = ArrayList<Deferred<Unit>>()
            
            for (app in allApps) {
                // One async job per app starts all label loads together. Awaiting every job below
                // keeps RefdataTabUpdater from running before all of them have finished.
                val labelJob = async {
                    AppLabelLoader(app).run()
                }
                labelJobs.add(labelJob)
            }
            
            labelJobs.forEach {
                it.await()
            }
            
            AppUtils.launchCoroutine {
                RefdataTabUpdater(this@ApplistFragment, showProgress).run()
            }
        }
    }
    
    override fun onInitialize() {
        // Every OnloadEvent reloads the lists without progress, through loadApps(false).
        EventBus.handlers.put(OnloadEvent::class) { event ->
            loadApps(false)
        }
    }
    
    fun getTabTitles(): ArrayList<String> {
        return tabTitles
    }
    
    fun applySearchFilter() {
        fragments.forEach { page ->
            page.searchText = searchText
            
            // A page without arguments, or with a type other than 1 or 2, gets an empty list.
            val pageType = page.arguments?.getInt("type")
            val pageData: List<AppInfo> = when (pageType) {
                1 -> Constants.userApps
                2 -> Constants.systemApps
                else -> emptyList()
            }
            
            val filteredData = ArrayList<AppInfo>()
            
            // The check uses the untrimmed query, so a query of only spaces passes but trims to
            // "", which every label contains, and the page shows all its apps. Otherwise matching
            // is a case-insensitive substring test on label or packageName: " Chrome " matches
            // com.android.chrome.
            val itemsToShow = if (page.searchText.isNotEmpty()) {
                pageData.filter {
                    it.label.lowercase()
                        .contains(page.searchText.trim().lowercase()) ||
                            it.packageName.lowercase()
                                .contains(page.searchText.trim().lowercase())
                }
            } else {
                pageData
            }
            
            filteredData.addAll(itemsToShow)
            
            // The adapter always gets a new list, never the Constants list itself.
            page.adapter.setItems(filteredData)
            
            // Pages with at least one match get showContent; pages with none get showEmpty.
            if (filteredData.isNotEmpty()) {
                page.binding.emptyView.apply {
                    visibility = View.VISIBLE
                }
                
                EmptyPageFragment.showContent(page)
            } else {
                page.binding.emptyView.apply {
                    visibility = View.GONE
                }
                EmptyPageFragment.showEmpty(page)
            }
        }
    }
}
