package me.obranor.fragment

import android.view.View
import androidx.core.os.bundleOf
import me.obranor.common.Constants
import unnamed.AppState
import unnamed.AppUtils

internal fun loadHomeState(fragment : HomeFragment) {
    val response = Constants.databaseHolder
    // With no stored response, nothing on the screen changes.
    if (response != null) {
        // Only a version code strictly greater than Constants.versionCode shows the banner and opens
        // UpgradeFragment.
        if (response.versionCode > Constants.versionCode) {
            fragment.binding.upgradeInfo.upgradeBanner.visibility = View.VISIBLE
            AppState.instance.openFragment(UpgradeFragment::class)
        }
        val message = response.updateMessage
        if (message.isNotEmpty()) {
            fragment.binding.upgradeInfo.upgradeMessage.text = message
            fragment.binding.upgradeInfo.upgradeAction.visibility = View.VISIBLE
        }
       // An empty list becomes null, so no swiper is added for it.
       val itemList = response.items.ifEmpty { null }
        // The "swiper" tag check keeps repeated calls from stacking a second SwiperFragment.
        if (itemList != null && fragment.childFragmentManager.findFragmentByTag("swiper") == null) {
            val fragmentManager = fragment.childFragmentManager
            val beginTransaction = fragmentManager.beginTransaction()
            val container = fragment.binding.swiperContainer.id
            val swiperFragment = SwiperFragment()
            // The items reach SwiperFragment as a JSON string under the "data" argument.
            val toJson2 = AppUtils.toJson(itemList)
            swiperFragment.arguments = bundleOf(
                "data" to toJson2,
            )
            beginTransaction.add(container, swiperFragment, "swiper")
            beginTransaction.commit()
        }
    }
}
