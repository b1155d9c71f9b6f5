/*
 * Acts on a click on a frame row's card by action code: 0 fetches the frame list and leads through
 * a version dialog and then an ABI dialog to ItemActionHandler, 1 deletes the installed frame
 * after confirmation, and any other code opens a release page. fetchFrames turns the callback of
 * loadFrames into a suspend call. Removals update the installed-frame map in Constants and save
 * it.
 */
package unnamed

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.material.card.MaterialCardView
import com.google.gson.Gson
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import me.obranor.common.Constants
import me.obranor.common.Storage
import me.obranor.data.HttpFrameData
import me.obranor.fragment.AbiItemListToken
import me.obranor.fragment.FrameFragment
import me.obranor.fragment.loadFrames
import me.obranor.jshook.R
import okhttp3.Request

/**
 * The cards of a frame row: 0 install from the network (a version of the frame list, then a file
 * of its ABI list), 1 remove the installed frame, 2 open the frames' release page.
 */
class CardClickListener(
    val holder: FrameFragment.FrameAdapter.FrameViewHolder,
    val adapter: FrameFragment.FrameAdapter,
    val cardView: MaterialCardView,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val info = adapter.getItems()[holder.adapterPosition]
        when (action) {
            0 -> AppUtils.launchCoroutine {
                // A null list ends the flow. The filter keeps every list entry with this row's
                // name, one per version.
                val versions = fetchFrames()?.filter { it.name == info.name } ?: return@launchCoroutine
                choose(info.title, versions.map { it.id }) { version ->
                    AppUtils.launchCoroutine {
                        val text = PageFetcher(versions[version].url).get<String>() ?: return@launchCoroutine
                        // A runtime Type from the token is needed because a bare List class would
                        // lose the AbiItem element type.
                        val abis: List<AbiItem> = Gson().fromJson(text, AbiItemListToken().type)
                        // messages and abis share one order, so the index chosen in the second
                        // dialog selects the same ABI in the handler.
                        val messages = ArrayList(abis.map { it.title })
                        val handler = ItemActionHandler(adapter, holder.adapterPosition, holder, messages, cardView, ArrayList(abis))
                        choose(versions[version].id, messages) { handler.invoke(it) }
                    }
                }
            }
            1 -> {
                val token = Constants.installedFrames[info.name] ?: return
                AppUtils.showConfirmDialog(holder.fragment.getString(R.string.frame_remove_confirm, info.title), {
                    // For type t and id x, both .../frame/t/x and .../frame/t/x.so are removed.
                    deletePath("/sdcard/Android/data/me.obranor.jshook/frame/${token.type}/${token.id}")
                    deletePath("/sdcard/Android/data/me.obranor.jshook/frame/${token.type}/${token.id}.so")
                    Constants.installedFrames.remove(info.name)
                    // The map is saved after the removal, so the stored copy no longer lists this
                    // frame; the adapter refresh then rebinds the rows.
                    Storage.put("frame", Constants.installedFrames, true)
                    adapter.notifyDataSetChanged()
                }, null)
            }
            else -> AppUtils.openUrl("https://github.com/frida/frida/releases")
        }
    }

    /** The frame list at Constants.frameUrl, read by loadFrames; null (with a toast) when it can't be had. */
    private suspend fun fetchFrames(): List<HttpFrameData>? {
        val fetcher = PageFetcher(Constants.frameUrl)
        if (!AppUtils.isHttpUrl(fetcher.url)) return null
        if (!Constants.networkEnabled) return null.also { toast(R.string.string232) }
        fetcher.requestBuilder = Request.Builder().url(fetcher.url)
        fetcher.applyHeaders()
        fetcher.request = fetcher.requestBuilder.build()
        val result = Ref.ObjectRef<Any?>()
        // loadFrames runs in the background and resumes this coroutine with its success flag
        // through its first callback. A second resume would throw, and no resume leaves the caller
        // suspended.
        val success = suspendCoroutine { continuation ->
            AppUtils.launchInBackground { loadFrames(fetcher, { continuation.resume(it) }, Ref.ObjectRef(), result) }
        }
        // If loadFrames filled the list, it is returned even when success is false; the toast only
        // marks a failure or a missing result.
        if (!success || result.element == null) toast(R.string.string217)
        @Suppress("UNCHECKED_CAST")
        return result.element as List<HttpFrameData>?
    }

    private fun toast(message: Int) = AppState.showToast(holder.fragment.getString(message))

    private fun choose(title: String, items: List<String>, chosen: (Int) -> Unit) {
        AlertDialog.Builder(AppState.instance.requireActiveActivity())
            .setTitle(title)
            .setItems(items.toTypedArray()) { _, which -> chosen(which) }
            .show()
    }
}
