package me.obranor.fragment

import android.os.Build
import java.util.Locale
import kotlinx.coroutines.delay
import me.obranor.common.Constants
import me.obranor.common.Storage
import net.lingala.zip4j.ZipFile
import unnamed.AbiItem
import unnamed.AppUtils
import unnamed.Token
import unnamed.UrlDownloader
import unnamed.deletePath

suspend fun loadAbis(
    collectedAbiList: List<AbiItem?>?,
    position: Int,
    holder: FrameFragment.FrameAdapter.FrameViewHolder,
    adapter: FrameFragment.FrameAdapter
) {
    collectedAbiList ?: return
    // A null list or null entry returns quietly; an out-of-range position throws.
    val abiItem = collectedAbiList[position] ?: return
    if (!abiItem.url.contains("[cpu]")) {
        val content = UrlDownloader(abiItem.url).download() ?: return
        delay(100)
        AppUtils.launchInBackground {
            FrameInsertAction(abiItem, holder, content, adapter).run()
        }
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
            delay(100)
        }

        delay(100)
        // The files of every architecture go into one frame folder: the first is installed as
        // FrameInsertAction does, the others are unpacked into the same folder.
        AppUtils.launchInBackground {
            if (collectedAbis.isEmpty()) return@launchInBackground
            AppUtils.launchCoroutine { FrameHideNestedAction().run() }
            val info = Token()
            info.setId(abiItem.name + abiItem.id)
            info.setName(abiItem.id)
            info.setType(abiItem.name)
            FrameFragment.installFrame(collectedAbis[0], info, true)
            collectedAbis.drop(1).forEach {
                ZipFile(it).extractAll("/sdcard/Android/data/me.obranor.jshook/frame/${info.type}/${info.id}")
                deletePath(it)
            }
            Constants.serviceConfigs[abiItem.name] = info
            Storage.put("frame", Constants.serviceConfigs, true)
            AppUtils.launchCoroutine { FrameFinishNestedAction(adapter).run() }
        }
    }
}
