/*
 * Toggles the home screen's dev banner from a message, adding a prefixed label.
 */
package me.obranor.fragment

import android.view.View
import me.obranor.jshook.R

internal fun updateDevLabel(fragment : HomeFragment, message : String?) {
    // Null, empty or any message lacking "/dev/" falls through to hiding the banner.
    if (message != null && message.length > 0 && message.contains("/dev/")) {
        fragment.binding.devInfo.devBanner.visibility = View.VISIBLE
        fragment.binding.devInfo.devText.text = String.format("%s %s", fragment.requireContext().getString(R.string.string292), message)
    } else {
        fragment.binding.devInfo.devBanner.visibility = View.GONE
    }
}
