package me.obranor.fragment

import android.view.View
import com.alibaba.fastjson2.JSON
import com.google.gson.reflect.TypeToken
import me.obranor.common.Constants
import unnamed.Gson
import unnamed.HttpRequest
import unnamed.JsonParseType
import unnamed.LoadFlag

suspend fun StoreFragment.loadRefview(url: String, loading: LoadFlag) {
    binding.sv.visibility = View.GONE
    PageLoader.hideProgress(this)
    ProgressFragment.showProgress(binding.root.id, this)
    var text = HttpRequest(url).get<String>()
    var any: JsonParseType? = null
    var repositories: List<Repository?>? = null
    Gson().apply {
        if (JSON.isValidObject(text)) {
            // An object response only points at the address of the repository list
            any = fromJson(text, object : TypeToken<JsonParseType?>(){}.type)
            Constants.serviceConnection = any
            if (any == null || any!!.text()!!.isEmpty()) {
                // Exits only the apply block, so progress still hides and the filter still runs,
                // while the repository list and base URL keep earlier values.
                return@apply
            }
            val defultUrl = any!!.text()!!
            repositories = HttpRequest(defultUrl).get<List<Repository?>>()
            Constants.remoteRepositories = repositories
            // The base URL becomes the list address, not the requested url.
            Constants.baseUrl = any!!.text()!!
        } else {
            // Any non-object response is parsed directly as the repository array.
            Constants.serviceConnection = null
            repositories = fromJson(text, object : TypeToken<ArrayList<Repository?>?>(){}.type)
            Constants.remoteRepositories = repositories
            Constants.baseUrl = url
        }
    }
    ProgressFragment.hideProgress(this)
    loading.value = false
    applyFilter()
}
