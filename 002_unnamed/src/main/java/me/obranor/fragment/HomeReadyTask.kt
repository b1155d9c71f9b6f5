/*
 * Applies stored version data to the home screen. A newer version code shows the upgrade banner
 * and opens UpgradeFragment. A non-empty message fills in the message text and its action.
 * Non-empty items feed a "swiper" child fragment as JSON. Each step runs only when its data is
 * present.
 */
package me.obranor.fragment

import android.view.View
import androidx.core.os.bundleOf
import me.obranor.common.Constants
import unnamed.AppState
import unnamed.AppUtils

internal fun loadHomeState(fragment : HomeFragment) {
    val version = Constants.versionData
    // With no stored version, nothing on the screen changes.
    if (version != null) {
        // Only a version code strictly greater than Constants.versionCode shows the banner and opens
        // UpgradeFragment.
        if (version.versionCode > Constants.versionCode) {
            fragment.binding.upgradeInfo.upgradeBanner.visibility = View.VISIBLE
            AppState.instance.openFragment(UpgradeFragment::class)
        }
        val message = version.updateMessage
        // An empty message leaves the text and the action's visibility as they were; it does not
        // hide them.
        if (message.isNotEmpty()) {
            fragment.binding.upgradeInfo.upgradeMessage.text = message
            fragment.binding.upgradeInfo.upgradeAction.visibility = View.VISIBLE
        }
       // Turning an empty list into null skips the swiper step below.
       val itemList = version.items.ifEmpty { null }
        // The tag lookup avoids adding a second swiper when one is already registered.
        if (itemList != null && fragment.childFragmentManager.findFragmentByTag("swiper") == null) {
            val fragmentManager = fragment.childFragmentManager
            val transaction = fragmentManager.beginTransaction()
            val containerId = fragment.binding.swiperContainer.id
            val swiperFragment = SwiperFragment()
            // The items reach SwiperFragment as a JSON string stored in its arguments under
            // "data".
            val itemsJson = AppUtils.toJson(itemList)
            swiperFragment.arguments = bundleOf(
                "data" to itemsJson,
            )
            transaction.add(containerId, swiperFragment, "swiper")
            // commit() schedules the transaction rather than running it at once.
            transaction.commit()
        }
    }
}
