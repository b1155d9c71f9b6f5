package me.obranor.fragment

import me.obranor.common.Constants
import unnamed.AppUtils
import unnamed.BaseFragment
import unnamed.PageClickListener
import unnamed.RemoteRepository
import unnamed.StoreInfoPageBinding
import unnamed.UrlDownloader
import unnamed.WindowClickListener

/**
 * Page A of the store detail: the repository's fields. Its link opens in the browser; the button
 * downloads the file at the link, once confirmed.
 */
class StoreinfoPageAFragment : BaseFragment<StoreInfoPageBinding>() {

    lateinit var data: RemoteRepository

    override fun onBindingCreated() {
        data = Constants.remoteRepositories?.get(arguments?.getInt("index") ?: 0) ?: RemoteRepository()
        binding.firstText.text = data.id
        binding.secondText.text = data.title
        binding.thirdText.text = data.author
        binding.fourthText.text = data.version
        binding.fifthText.text = data.link
        binding.fifthText.setOnClickListener(PageClickListener(8, binding))
        binding.actionButton.setOnClickListener(WindowClickListener(6, this))
    }

    /** Downloads the file at the repository's link into the download folder. */
    fun download() {
        AppUtils.launchCoroutine { UrlDownloader(data.link).download() }
    }
}
