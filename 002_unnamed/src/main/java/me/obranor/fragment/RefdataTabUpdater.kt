/*
 * Refreshes ApplistFragment after a reload. It labels each tab with its title and app count, hides
 * progress on every page only when loadApps showed it, then reapplies the current search.
 */
package me.obranor.fragment

import me.obranor.common.Constants

class RefdataTabUpdater(val target: ApplistFragment, val progressShown: Boolean) {
    fun run() {
        for (i in 0..<3) {
            target.binding.tabLayout.getTabAt(i)?.let { tab ->
                val title = target.getTabTitles().get(tab.position)
                val count = when (tab.position) {
                    0 -> Constants.userApps.size
                    1 -> Constants.systemApps.size
                    else -> 0
                }
                // Title and count are joined with no space; for example, a title T with 12 user
                // apps reads "T(12)".
                tab.setText(String.format("%s(%s)", title, count.toString()))
            }
        }
        
        if (progressShown) {
            target.fragments.forEach { page ->
                ProgressFragment.Companion.hideProgress(page)
            }
        }
        
        target.applySearchFilter()
    }
}
