/*
 * Downloads one http address into the app's download folder while a dialog shows progress, and
 * returns the saved path or null. Building a downloader cancels any job still held in the shared
 * companion field and closes its dialog, so a new download replaces the previous one. download()
 * checks the address, may prefix the github mirror, clears any old file, then suspends until
 * downloadWithProgress resumes it. On success the .tmp file is renamed into place; on failure it
 * is removed and a toast shown.
 */
package unnamed

import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import java.io.File
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Job
import me.obranor.common.Constants
import me.obranor.jshook.R

class UrlDownloader(
    var url: String
) {
    init {
        job?.cancel()
        job = null
        DownloadDialogFragment.DialogHelper.dismissDialog()
    }

    suspend fun download(): String? {
        // The file takes the address's last segment as its name, so an address that names no
        // file ("", "." or "..") is not downloaded: its path would be the folder or its parent.
        if (!AppUtils.isHttpUrl(url) || url.substringAfterLast("/") in listOf("", ".", "..")) {
            return null
        }
        // The mirror prefix goes in front of the whole address, and is skipped when the address
        // already holds it.
        if (url.contains("github.com") && !url.contains(Constants.getGithubMirrorUrl())) {
            url = "${Constants.getGithubMirrorUrl()}$url"
        }
        // With network use off, no download is attempted: a toast is shown and null is returned.
        if (!Constants.networkEnabled) {
            AppState.instance.supportFragmentManager.beginTransaction().add(
                ToastFragment().apply {
                    arguments = bundleOf(
                        "msg" to AppUtils.getAppContext().getString(R.string.string232)
                    )
                },
                "toast"
            ).commitAllowingStateLoss()
            return null
        }
        // The dialog is added only when none is tagged "download", so repeated calls do not stack
        // dialogs.
        AppState.instance.findFragmentByTag("download")
            ?: AppState.instance.supportFragmentManager
                .commit(true) { add(DownloadDialogFragment(), "download") }

        val fileName = url.substringAfterLast("/")
        val dirPath = "/sdcard/Android/data/me.obranor.jshook/files/download/"
        val file = File(dirPath + fileName)
        // A folder at the target path is emptied first, because File.delete removes only empty
        // folders.
        file.takeIf { it.isDirectory }?.run {
            listFiles()?.forEach { if (it.isDirectory) FileUtils.deleteRecursively(it) else it.delete() }
        }
        file.delete()

        // The download job resumes this coroutine with its result
        val success = suspendCoroutine<Boolean> { continuation ->
            job = AppUtils.launchCoroutine { downloadWithProgress(this@UrlDownloader, continuation, fileName) }
        }
        job = null

        if (success) {
            val tmp = File(dirPath + fileName + ".tmp")
            tmp.renameTo(File(tmp.parent, fileName))
        } else {
            AppState.instance.supportFragmentManager.beginTransaction().add(
                ToastFragment().apply {
                    arguments = bundleOf(
                        "msg" to AppUtils.getAppContext().getString(R.string.string218)
                    )
                },
                "toast"
            ).commitAllowingStateLoss()
            File(dirPath + fileName + ".tmp").takeIf { it.isDirectory }?.run {
                listFiles()?.forEach { if (it.isDirectory) FileUtils.deleteRecursively(it) else it.delete() }
            }
            File(dirPath + fileName + ".tmp").delete()
        }
        DownloadDialogFragment.DialogHelper.dismissDialog()
        // For an address ending in "/b.js", the result is the download folder path followed by
        // "b.js".
        return if (success) dirPath + fileName else null
    }

    companion object {
        /**
         * One field shared by all downloaders, holding the running download so that a new instance
         * can cancel it.
         */
        var job: Job? = null
    }
}
