/*
 * Fetches a store page, stores its repositories in shared Constants, then refilters the fragment.
 * The response is either a config object whose list field is a second address to fetch, or the
 * repository list itself. The progress view stays up across both fetches, and the loading flag is
 * cleared only after them.
 */
package me.obranor.fragment

import android.view.View
import com.alibaba.fastjson2.JSON
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.jvm.internal.Ref
import me.obranor.common.Constants
import unnamed.PageFetcher
import unnamed.RemoteRepository
import unnamed.StoreConfig

suspend fun StoreFragment.loadRefview(url: String, loading: Ref.BooleanRef) {
    binding.sv.visibility = View.GONE
    EmptyPageFragment.showContent(this)
    ProgressFragment.Companion.showProgress(binding.root.id, this)
    var text = PageFetcher(url).get<String>()
    var config: StoreConfig? = null
    var repositories: List<RemoteRepository>? = null
    Gson().apply {
        if (JSON.isValidObject(text)) {
            // An object response only points at the address of the repository list
            config = fromJson(text, object : TypeToken<StoreConfig?>(){}.type)
            Constants.storeConfig = config
            // return@apply leaves only the apply block, so an empty list address still hides
            // progress, clears loading and refilters, with repositories and baseUrl left as
            // before.
            if (config == null || config!!.list!!.isEmpty()) {
                return@apply
            }
            val listUrl = config!!.list!!
            repositories = PageFetcher(listUrl).get<List<RemoteRepository>>()
            Constants.remoteRepositories = repositories
            Constants.baseUrl = config!!.list!!
        } else {
            Constants.storeConfig = null
            repositories = fromJson(text, object : TypeToken<ArrayList<RemoteRepository?>?>(){}.type)
            Constants.remoteRepositories = repositories
            // A bare list response makes the page URL itself the baseUrl.
            Constants.baseUrl = url
        }
    }
    ProgressFragment.Companion.hideProgress(this)
    loading.element = false
    applyFilter()
}
