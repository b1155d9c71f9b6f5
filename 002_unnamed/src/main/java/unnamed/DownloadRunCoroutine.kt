/*
 * Downloads the downloader's URL to a .tmp file, updating a dialog's size text and progress bar on
 * each progress report, then resumes the given continuation with the download result, or with
 * false if an exception is thrown.
 */
package unnamed

import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

suspend fun downloadWithProgress(downloader: UrlDownloader, callback: Continuation<Boolean>, fileName: String) {
    return try {
        val fetcher = PageFetcher(downloader.url)
        val result = fetcher.download("/sdcard/Android/data/me.obranor.jshook/files/download/${fileName}.tmp") { contentLength, downloadedLength ->
            AppState.instance.findFragmentByTag("download")?.let {
                val fragment = it as DownloadDialogFragment
                // Scale the progress bar to the downloaded fraction of the container width
                val width = fragment.binding.container.width
                // The fraction is rounded up to two decimals, e.g. 1 of 1000 bytes gives 0.01, so
                // 500px width yields 5px.
                val progressWidth = (BigDecimal(width.toString())
                    .multiply(BigDecimal(BigDecimal(downloadedLength.toString()).divide(BigDecimal(contentLength.toString()), 2, RoundingMode.UP).toString()))
                        )
                fragment.binding.text.text = "${AppUtils.formatFileSize(downloadedLength)} / ${AppUtils.formatFileSize(contentLength)}"
                val layoutParams = fragment.binding.progress.layoutParams
                layoutParams.width = progressWidth.toInt()
                fragment.binding.progress.layoutParams = layoutParams
            }
        }
        callback.resume(result)
    } catch (e: Exception) {
        // Any exception becomes a false result instead of propagating to the caller.
        callback.resume(false)
    }
}
