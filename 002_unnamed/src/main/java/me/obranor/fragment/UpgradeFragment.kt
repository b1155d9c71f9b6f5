package me.obranor.fragment

import kotlinx.coroutines.CoroutineScope
import me.obranor.common.Constants
import me.obranor.jshook.R
import unnamed.AppUtils
import unnamed.BaseFragment
import unnamed.FragmentUpgradeBinding
import unnamed.PageClickListener
import unnamed.UrlDownloader

/**
 * The new version (Constants.versionData, from version.json): its name and message, and the
 * button that gets the package (PageClickListener's default case).
 */
class UpgradeFragment : BaseFragment<FragmentUpgradeBinding>() {
    /** The downloaded package, once there is one; the button then installs it directly. */
    @JvmField
    var downloadedApk: String? = null

    override fun onBindingCreated() {
        setupToolbar(binding.toolbar, getString(R.string.upgrade_title), true)
        binding.versionText.text = Constants.versionData?.versionName
        binding.messageText.text = Constants.versionData?.updateMessage
        binding.updateButton.setOnClickListener(PageClickListener(10, this))
    }

    /** Downloads [url] through the download dialog and hands the file to the installer. */
    fun download(url: String): suspend CoroutineScope.() -> Unit = {
        val path = UrlDownloader(url).download()
        if (path != null) {
            downloadedApk = path
            AppUtils.installApk(path)
        }
    }
}
