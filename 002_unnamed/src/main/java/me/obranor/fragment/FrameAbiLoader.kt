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
    abiItems: List<AbiItem?>?,
    position: Int,
    holder: FrameFragment.FrameAdapter.FrameViewHolder,
    adapter: FrameFragment.FrameAdapter
) {
    abiItems ?: return
    // A null list or null entry returns quietly; an out-of-range position throws.
    val abiItem = abiItems[position] ?: return
    if (!abiItem.url.contains("[cpu]")) {
        val filePath = UrlDownloader(abiItem.url).download() ?: return
        delay(100)
        AppUtils.launchInBackground {
            FrameInsertAction(abiItem, holder, filePath, adapter).run()
        }
    } else {
        // Primary ABI of the device, falling back to CPU_ABI
        val deviceAbi = try {
            val supported = Build.SUPPORTED_ABIS
            if (supported.isNotEmpty()) supported[0] else Build.CPU_ABI
        } catch (exception: Exception) {
            Build.CPU_ABI
        }?.lowercase(Locale.ROOT) ?: ""

        // Order matters: "x86" is a substring of "x86_64", so the 64-bit check must come first.
        val arch = when {
            "arm64" in deviceAbi || "aarch64" in deviceAbi -> "arm64"
            "armeabi-v7" in deviceAbi || deviceAbi == "armv7" -> "arm"
            "x86_64" in deviceAbi -> "x86_64"
            "x86" in deviceAbi -> "x86"
            else -> ""
        }

        // x86 devices fetch x86_64 then x86; anything else, including an unrecognised ABI, falls
        // back to arm64 then arm.
        val cpuArchs = (if ("x86" in arch) listOf("x86_64", "x86") else listOf("arm64", "arm"))

        // The "[cpu]" placeholder in the URL is replaced by each architecture in turn
        val downloadedFiles = ArrayList<String>()
        for (cpuArch in cpuArchs) {
            val url = abiItem.url.replace("[cpu]", cpuArch)
            val filePath = UrlDownloader(url).download()
            // A failed download is skipped, so downloadedFiles may be shorter than cpuArchs or
            // empty.
            if (filePath != null) {
                downloadedFiles.add(filePath)
            }
            delay(100)
        }

        delay(100)
        // The files of every architecture go into one frame folder: the first is installed as
        // FrameInsertAction does, the others are unpacked into the same folder.
        AppUtils.launchInBackground {
            if (downloadedFiles.isEmpty()) return@launchInBackground
            AppUtils.launchCoroutine { MultiAbiShowLoadingAction().run() }
            val info = Token()
            info.setId(abiItem.name + abiItem.id)
            info.setName(abiItem.id)
            info.setType(abiItem.name)
            FrameFragment.installFrame(downloadedFiles[0], info, true)
            downloadedFiles.drop(1).forEach {
                ZipFile(it).extractAll("/sdcard/Android/data/me.obranor.jshook/frame/${info.type}/${info.id}")
                deletePath(it)
            }
            Constants.installedFrames[abiItem.name] = info
            Storage.put("frame", Constants.installedFrames, true)
            AppUtils.launchCoroutine { MultiAbiFinishAction(adapter).run() }
        }
    }
}
