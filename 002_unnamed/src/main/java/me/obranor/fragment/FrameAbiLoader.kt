package me.obranor.fragment

import android.os.Build
import java.util.Locale
import unnamed.AbiItem
import unnamed.AppUtils
import unnamed.SystemUtils
import unnamed.UrlDownloader

suspend fun loadAbis(
    collectedAbiList: List<AbiItem?>?,
    position: Int,
    holder: FrameFragment.RecyclerViewAdapter.FrameViewHolder,
    adapter: FrameFragment.RecyclerViewAdapter
) {
    collectedAbiList ?: return
    // A null list or null entry returns quietly; an out-of-range position throws.
    val abiItem = collectedAbiList[position] ?: return
    if (!abiItem.url.contains("[cpu]")) {
        val content = UrlDownloader(abiItem.url).download() ?: return
        SystemUtils.awaitDelay(100)
        AppUtils.launchInBackground(
            downloadAbiTask(abiItem, holder, content, adapter)
        )
    } else {
        // Primary ABI of the device, falling back to CPU_ABI
        val supportedArch = try {
            val supported = Build.SUPPORTED_ABIS
            if (supported.isNotEmpty()) supported[0] else Build.CPU_ABI
        } catch (exception: Exception) {
            Build.CPU_ABI
        }?.lowercase(Locale.ROOT) ?: ""

        // Order matters: "x86" is a substring of "x86_64", so the 64-bit check must come first.
        val arch = when {
            "arm64" in supportedArch || "aarch64" in supportedArch -> "arm64"
            "armeabi-v7" in supportedArch || supportedArch == "armv7" -> "arm"
            "x86_64" in supportedArch -> "x86_64"
            "x86" in supportedArch -> "x86"
            else -> ""
        }

        // x86 devices fetch x86_64 then x86; anything else, including an unrecognised ABI, falls
        // back to arm64 then arm.
        val cpuArchs = (if ("x86" in arch) listOf("x86_64", "x86") else listOf("arm64", "arm"))

        // The "[cpu]" placeholder in the URL is replaced by each architecture in turn
        val collectedAbis = ArrayList<String>()
        for (cpuArch in cpuArchs) {
            val url = abiItem.url.replace("[cpu]", cpuArch)
            val content = UrlDownloader(url).download()
            // A failed download is skipped, so collectedAbis may be shorter than cpuArchs or
            // empty.
            if (content != null) {
                collectedAbis.add(content)
            }
            SystemUtils.awaitDelay(100)
        }

        SystemUtils.awaitDelay(100)
        AppUtils.launchInBackground(
            collectedAbisTask(collectedAbis, abiItem, holder, adapter)
        )
    }
}
