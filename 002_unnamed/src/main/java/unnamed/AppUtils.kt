/*
 * A static helper object for the app's UI and file work: it opens links, shows dialogs, toasts and
 * popup menus, asks for runtime permissions, reads screen and package data, formats values, and
 * reads and writes files under Constants.rootPath. Almost every UI call finds its host through
 * AppState.instance.requireActiveActivity(), so it needs a live activity. Resources and system
 * services come from getAppContext(), which caches the application context the first time it is
 * resolved. Fields hold the last popup menu, toast and dialogs, so that showing a new one first
 * closes the old one. Async work goes through two coroutine scopes that live as long as the
 * process and drop any uncaught failure.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.net.Uri
import android.text.Html
import android.util.Base64
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.PopupMenu
import androidx.core.os.bundleOf
import com.google.android.material.card.MaterialCardView
import com.google.gson.Gson
import com.hjq.permissions.XXPermissions
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.obranor.common.Constants
import me.obranor.ext.linearLayoutManager
import me.obranor.jshook.R
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.math.BigDecimal
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Stateless apart from the fields below, which only the UI methods touch; they are meant to be
 * called from the main thread.
 */
object AppUtils {
    /** The application, set when it starts. */
    @JvmField
    var appContext: Context? = null

    /**
     * The popup from the last showPopupMenu call, dismissed before the next one is built.
     */
    private var menuPopup: PopupMenu? = null

    /**
     * The last toast shown by requestOverlayPermission, cancelled before a new one so toasts do
     * not queue up.
     */
    private var toast: Toast? = null

    /**
     * Used only by showInputDialog, so an input dialog and a confirm dialog can be open together.
     */
    private var inputDialog: AlertDialog? = null

    /**
     * Shared by showMessageDialog and showConfirmDialog, so opening either one cancels whichever
     * of the two is showing.
     */
    private var confirmDialog: AlertDialog? = null

    // uncaught failures of the coroutines below are dropped
    private val exceptionHandler = CoroutineExceptionHandler { _, _ -> }

    /**
     * SupervisorJob keeps one failed child from cancelling its siblings or the scope itself, so
     * later launches still run.
     */
    private val mainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main + exceptionHandler)

    /**
     * Runs on the IO pool and has the same supervisor and handler as mainScope.
     */
    private val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO + exceptionHandler)

    @JvmStatic
    fun openUrl(url: String) {
        if (!isHttpUrl(url)) {
            return
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // An activity context is used because starting an activity from the application context
        // would need FLAG_ACTIVITY_NEW_TASK.
        AppState.instance.requireActiveActivity().startActivity(intent)
    }

    @JvmStatic
    fun isHttpUrl(url: String?): Boolean {
        // Checks the scheme prefix only: "http:" alone passes, while null and "" fail.
        return url != null && url.isNotEmpty() && (url.startsWith("http:") || url.startsWith("https:"))
    }

    @JvmStatic
    fun getAppContext(): Context {
        val cached = appContext
        if (cached != null) {
            return cached
        }
        // falls back to the running application taken from ActivityThread
        val activityThread = Class.forName("android.app.ActivityThread")
        // ActivityThread.currentApplication() is a hidden static method, so it is found by
        // reflection and called with a null receiver.
        val method = activityThread.getDeclaredMethod("currentApplication")
        method.isAccessible = true
        // Throws when the runtime has no application yet, for example when called too early in
        // process start.
        val application = method.invoke(null) as? Context
            ?: throw IllegalStateException("Application context is unavailable")
        val context = application.applicationContext ?: application
        // The result is cached, so the reflective lookup runs at most once until appContext is set
        // again.
        appContext = context
        return context
    }

    @JvmStatic
    fun md5Hex(data: String): String {
        val md = MessageDigest.getInstance("MD5")
        // String.toByteArray uses UTF-8, so the hash is of the UTF-8 bytes.
        val array = md.digest(data.toByteArray())
        val sb = StringBuilder()
        for (b in array) {
            // Masking with 255 turns the signed byte into 0..255, so byte -1 becomes "ff" and not
            // "ffffffff".
            val hex = Integer.toHexString(b.toInt() and 255)
            if (hex.length == 1) {
                // Pads one-digit values, so 0x0a gives "0a" and the result is always 32 hex
                // characters.
                sb.append('0')
            }
            sb.append(hex)
        }
        return sb.toString()
    }

    @JvmStatic
    fun decodeBase64(input: String): ByteArray {
        val bytes = input.toByteArray(Charsets.UTF_8)
        // Empty input returns an empty array without calling Base64.decode.
        if (bytes.isEmpty()) {
            return ByteArray(0)
        }
        // NO_WRAP is the flag passed here; malformed input makes Base64.decode throw
        // IllegalArgumentException, which reaches the caller.
        return Base64.decode(bytes, Base64.NO_WRAP)
    }

    @JvmStatic
    fun generateUuid(): String {
        // Dropping the four hyphens leaves a 32-character lowercase hex string.
        return UUID.randomUUID().toString().replace("-", "")
    }

    @JvmStatic
    fun toJson(value: Any?): String {
        // Text is returned as it stands and not as a quoted JSON string; every other value, null
        // included, goes through a new Gson instance.
        return when (value) {
            is CharSequence -> value as String
            else -> Gson().toJson(value)
        }
    }

    @JvmStatic
    fun installApk(filepath: String) {
        // The task is built once and run on either path below: at once when the permission is
        // already held, or after the request grants it.
        val installTask = ApkInstallTask(filepath, 0)
        if (XXPermissions.isGranted(getAppContext(), "android.permission.REQUEST_INSTALL_PACKAGES")) {
            installTask.invoke()
            return
        }
        XXPermissions.with(AppState.instance.requireActiveActivity())
            .permission("android.permission.REQUEST_INSTALL_PACKAGES")
            .request { _, allGranted -> if (allGranted) installTask.invoke() }
    }

    @JvmStatic
    @SuppressLint("WrongConstant")
    fun requestOverlayPermission(onGranted: () -> Unit) {
        if (XXPermissions.isGranted(getAppContext(), "android.permission.SYSTEM_ALERT_WINDOW")) {
            onGranted()
            return
        }
        // Read eagerly, so the message is ready before the coroutine posts the toast.
        val message = getAppContext().resources.getString(R.string.string18)
        // The toast is posted on the main scope while the permission request below starts right
        // away, so the two can appear in either order.
        launchCoroutine {
            toast?.cancel()
            toast = Toast.makeText(getAppContext(), message, Toast.LENGTH_SHORT).also { it.show() }
        }
        XXPermissions.with(AppState.instance.requireActiveActivity())
            .permission("android.permission.SYSTEM_ALERT_WINDOW")
            .request { _, allGranted -> if (allGranted) onGranted() }
    }

    @JvmStatic
    fun getChannelName(): String {
        val applicationInfo = AppUtils.getAppContext().packageManager.getApplicationInfo(
            AppUtils.getAppContext().packageName,
            PackageManager.GET_META_DATA
        )
        val meta = applicationInfo.metaData
        // Returns "" when the application has no meta-data or no "channel_name" key; any other
        // stored value is turned into text by toString.
        return (meta?.get("channel_name") ?: "").toString()
    }

    @JvmStatic
    fun isNightMode(): Boolean {
        val currentNightMode =
            getAppContext().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        // The system night flag wins. Otherwise both the "no" and "undefined" cases defer to
        // AppCompatDelegate.getDefaultNightMode().
        return when (currentNightMode) {
            Configuration.UI_MODE_NIGHT_NO -> {
                // With the system in day mode, the app-wide default set to MODE_NIGHT_YES still
                // gives true.
                if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                    return true
                }
                return false
            }
            Configuration.UI_MODE_NIGHT_YES -> true
            else -> AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES
        }
    }

    @JvmStatic
    @JvmOverloads
    fun showMessageDialog(
        msg: String,
        positive: (() -> Unit)? = null,
        negative: (() -> Unit)? = null,
        title: String? = null
    ) {
        try {
            // The cancel is wrapped because the stored dialog may belong to an activity that has
            // gone away.
            AppUtils.confirmDialog?.cancel()
        } catch (e: Exception) {
            // the previous dialog may already be gone
        }
        val builder = AlertDialog.Builder(AppState.instance.requireActiveActivity())
        builder.let {
            if (title != null) {
                it.setTitle(title)
            } else {
                // Falls back to a string resource when no title is passed.
                it.setTitle(getAppContext().resources.getString(R.string.string4))
            }
            it.setMessage(msg)
            // Touching outside does not close the dialog, so only the buttons and the back key
            // handled by backKey can close it.
            it.setCancelable(false)
            it.setOnKeyListener(backKey(negative))
        }
        if (positive != null) {
            builder.setPositiveButton(
                getAppContext().resources.getString(R.string.string3),
                { _, _ -> positive() }
            )
        } else {
            // A positive button is always shown; with no callback it only closes the dialog.
            builder.setPositiveButton(getAppContext().resources.getString(R.string.string3), null)
        }
        // The negative button appears only when a callback is given, but the back key still closes
        // the dialog in both cases.
        if (negative != null) {
            builder.setNegativeButton(
                getAppContext().resources.getString(R.string.string130),
                { _, _ -> negative() }
            )
        }
        val dialog = builder.create()
        dialog.show()
        // Stored after show, so the next message or confirm dialog can cancel this one.
        AppUtils.confirmDialog = dialog
    }

    @JvmStatic
    fun showInputDialog(
        message: String?,
        callback: ((String) -> Unit)?,
        hint: String?,
        defaultValue: String?
    ) {
        try {
            AppUtils.inputDialog?.cancel()
        } catch (e: Exception) {
            // the previous dialog may already be gone
        }
        val builder = AlertDialog.Builder(AppState.instance.requireActiveActivity())
        // The layout is inflated against the activity so its views take the activity theme.
        val binding = DialogInputBinding.inflate(LayoutInflater.from(AppState.instance.requireActiveActivity()))
        val editText = binding.editText
        builder.let {
            it.setTitle(message)
            it.setView(binding.root)
            it.setCancelable(false)
            // The back key closes the dialog with no callback, which matches the negative button.
            it.setOnKeyListener(backKey(null))
        }
        builder.setPositiveButton(
            getAppContext().resources.getString(R.string.string3),
            { _, _ -> callback?.invoke(editText.text.toString()) }
        )
        builder.setNegativeButton(getAppContext().resources.getString(R.string.string130), null)
        binding.inputLayout.hint = hint
        editText.setText(defaultValue)
        val dialog = builder.create()
        dialog.show()
        AppUtils.inputDialog = dialog
        // Focus is requested after show because the edit text belongs to the dialog window only
        // once it is shown.
        editText.requestFocus()
        // The hop through the IO scope back to Main delays the keyboard request until the current
        // main-thread work, the dialog layout included, has finished.
        AppUtils.launchInBackground {
            // brings up the soft keyboard for the focused input
            withContext(Dispatchers.Main) {
                val inputMethodManager =
                    editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

    @JvmStatic
    fun showConfirmDialog(
        message: String?,
        success: (() -> Unit)?,
        cancel: (() -> Unit)?
    ) {
        try {
            AppUtils.confirmDialog?.cancel()
        } catch (e: Exception) {
            // the previous dialog may already be gone
        }
        val builder = AlertDialog.Builder(AppState.instance.requireActiveActivity())
        builder.let {
            it.setTitle(getAppContext().resources.getString(R.string.string264))
            it.setMessage(message)
            it.setCancelable(false)
            // The back key runs the cancel callback, the same as the negative button.
            it.setOnKeyListener(backKey(cancel))
        }
        // With no callbacks the dialog is a plain notice with one button; if either callback is
        // given, both buttons are shown and a missing callback just closes the dialog.
        if (success == null && cancel == null) {
            builder.setPositiveButton(
                getAppContext().resources.getString(R.string.string3),
                null
            )
        } else {
            builder.setPositiveButton(
                getAppContext().resources.getString(R.string.string265),
                { _, _ -> success?.invoke() }
            )
            builder.setNegativeButton(
                getAppContext().resources.getString(R.string.string266),
                { _, _ -> cancel?.invoke() }
            )
        }
        val dialog = builder.create()
        dialog.show()
        AppUtils.confirmDialog = dialog
    }

    @JvmStatic
    fun copyToClipboard(text: String?) {
        val clipboard = AppUtils.getAppContext().getSystemService(
            Context.CLIPBOARD_SERVICE
        ) as ClipboardManager
        // The clip label is the fixed word "text"; a null text is passed on as it is.
        val data = ClipData.newPlainText("text", text)
        clipboard.setPrimaryClip(data)
    }

    @JvmStatic
    fun dpToPx(dp: Number): Int {
        // dp.toInt() drops the fraction first, so 1.5 dp is converted as 1 dp; the system display
        // metrics are used, not the activity's.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp.toInt().toFloat(),
            Resources.getSystem().displayMetrics
        ).toInt()
    }

    @SuppressLint("ClickableViewAccessibility")
    @JvmStatic
    fun setTouchHandler(targetView: View, touch: ((View, MotionEvent) -> Boolean)?) {
        targetView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // With no handler the listener returns false, so the view still handles the event
                // itself.
                return touch?.invoke(v, event) ?: false
            }
        })
    }

    @JvmStatic
    fun substringBetween(
        content: String, begin: String?, end: String?, hasEnd: Boolean = false, hasBegin: Boolean = false
    ): String {
        // Finding begin moves the start just past it; a missing or absent begin starts at 0.
        // hasEnd picks the last match of begin, not the first.
        var beginIndex = 0 + (if (begin == null) 0 else {
            if (hasEnd) {
                content.lastIndexOf(begin)
            } else {
                content.indexOf(begin)
            }.let {
                if (it == -1) {
                    0
                } else {
                    begin.length + it
                }
            }
        })
        if (beginIndex < 0 || beginIndex > content.length) {
            return ""
        }
        var result = content.substring(beginIndex)
        var endIndex = result.length
        if (end != null) {
            // The end is searched only in the text after begin; hasBegin picks its last match.
            // Example with "a[b]c[d]e", "[" and "]": default gives "b", hasEnd gives "d", hasBegin
            // gives "b]c[d".
            endIndex = if (hasBegin) {
                result.lastIndexOf(end)
            } else {
                result.indexOf(end)
            }
            // A missing end marker keeps everything after begin.
            if (endIndex == -1) {
                endIndex = result.length
            }
        }
        if (endIndex < 0 || endIndex > result.length) {
            return result
        }
        result = result.substring(0, endIndex)
        return result
    }

    @JvmStatic
    fun formatFileSize(fileLength: Long): String {
        val TB: BigDecimal = BigDecimal.valueOf((1024L * 1024 * 1024 * 1024))
        val GB: BigDecimal = BigDecimal.valueOf((1024L * 1024 * 1024))
        val MB: BigDecimal = BigDecimal.valueOf((1024 * 1024).toLong())
        val KB: BigDecimal = BigDecimal.valueOf(1024)
        var fileSize: String
        var length: BigDecimal = BigDecimal.valueOf(fileLength)
        // Zero and negative lengths both give "0B".
        if (length.compareTo(BigDecimal.valueOf(0)) != 1) {
            fileSize = "0B"
        } else {
            // Each divisor is a power of two, so an exact BigDecimal division always ends: 1536
            // gives "1.5K", 1000 gives "1000B", and 1048576 gives "1M".
            val terabytes: BigDecimal = length.divide(TB)
            val gigabytes: BigDecimal = length.divide(GB)
            val megabytes: BigDecimal = length.divide(MB)
            val kilobytes: BigDecimal = length.divide(KB)

            // The first unit the length reaches or passes is used, largest first.
            fileSize = if (length.compareTo(TB) != -1) {
                terabytes.toString() + "T"
            } else if (length.compareTo(GB) != -1) {
                gigabytes.toString() + "G"
            } else if (length.compareTo(MB) != -1) {
                megabytes.toString() + "M"
            } else if (length.compareTo(KB) != -1) {
                kilobytes.toString() + "K"
            } else {
                length.toString() + "B"
            }
        }

        return fileSize
    }

    @JvmStatic
    fun isComponentEnabled(
        packageManager: PackageManager, packageName: String,
        className: String,
        defaultValue: Boolean
    ): Boolean {
        return when (packageManager.getComponentEnabledSetting(
            ComponentName(packageName, className)
        )) {
            // DEFAULT falls back to the caller's defaultValue, the enabled state gives true, and any
            // disabled state gives false.
            PackageManager.COMPONENT_ENABLED_STATE_DEFAULT -> {
                defaultValue
            }
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED -> true
            else -> {
                false
            }
        }
    }

    @JvmStatic
    fun writeDaemonLog(data: String) {
        // Each line is the local time in "yyyy-MM-dd HH:mm:ss" inside brackets, then the text and
        // a newline; a new formatter is made per call.
        FileUtils.writeTextWithAppend(
            "/data/adb/jshook/daemon.log",
            "[" + SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()) + "]" + data + "\n",
            true
        )
    }

    @JvmStatic
    fun writeRuntimeLog(data: String?) {
        // Same line format as writeDaemonLog but a different file; a null message is written as
        // "null".
        FileUtils.writeTextWithAppend(
            "/data/adb/jshook/runtime.log",
            "[" + SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()) + "]" + data + "\n",
            true
        )
    }

    @Suppress("DEPRECATION")
    @JvmStatic
    fun getScreenWidth(): Int {
        val windowManager =
            AppUtils.getAppContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()
        // getRealSize gives the full display size, system bars included, in the current rotation.
        windowManager.defaultDisplay.getRealSize(point)
        return point.x
    }

    @Suppress("DEPRECATION")
    @JvmStatic
    fun getScreenHeight(): Int {
        val windowManager =
            AppUtils.getAppContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()
        windowManager.defaultDisplay.getRealSize(point)
        return point.y
    }

    @Suppress("DEPRECATION")
    @JvmStatic
    fun showPopupMenu(
        view: View, title: String?, items: List<Any>, callback: ((String, Boolean) -> Unit)?
    ) {
        // Closes any menu still open so only one popup is shown at a time.
        AppUtils.menuPopup?.dismiss()
        val menuPopup = PopupMenu(AppState.instance.requireActiveActivity(), view)
        AppUtils.menuPopup = menuPopup
        val menu = menuPopup.menu
        if (title != null) {
            val titleItem =
                menu.add(0, 0, 0, Html.fromHtml("<b>%s</b>".format(title)))
            titleItem.isEnabled = false
        }
        for (entry in items) {
            val itemClass = entry::class
            // The class must match exactly: entries of any other type, subclasses of CheckableItem
            // included, are skipped without an error.
            if (itemClass == String::class) {
                // Every item gets id 0, so the callback can only tell items apart by their text.
                menu.add(0, 0, 0, entry as String)
            } else if (itemClass == CheckableItem::class) {
                val checkableItem = entry as CheckableItem
                val item = menu.add(0, 0, 0, checkableItem.text)
                item.isCheckable = true
                item.isChecked = checkableItem.isChecked
            }
        }
        menuPopup.setOnMenuItemClickListener { item ->
            callback?.invoke(item.title.toString(), item.isChecked)
            true
        }

        menuPopup.show()
    }

    @JvmStatic
    fun deleteRecursively(filepath: String) {
        // filepath is taken relative to Constants.rootPath, and a plain file is deleted as well.
        val file = File(Constants.rootPath + filepath)
        if (file.isDirectory) {
            file.listFiles()?.let {
                for (child in it) {
                    if (child.isDirectory) {
                        // Subdirectories are emptied by FileUtils.deleteRecursively before the
                        // final delete of the top directory.
                        FileUtils.deleteRecursively(child)
                    } else {
                        child.delete()
                    }
                }
            }
        }
        // Every delete result is ignored, so a partial failure leaves files behind with no error.
        file.delete()
    }

    @Throws(IOException::class)
    @JvmStatic
    fun zipDirectory(basePath: File, sourceDir: File, zos: ZipOutputStream) {
        // The caller owns zos and must close or finish it; an unreadable directory gives null from
        // listFiles and adds nothing.
        sourceDir.listFiles()?.let {
            for (child in it) {
                // Entry names are relative to basePath, so basePath must be an ancestor of
                // sourceDir. URI.relativize returns the child URI unchanged when it is not under
                // basePath.
                // A directory's URI ends with "/", so its relative path is already an entry name
                // of a directory.
                val path = basePath.toURI().relativize(child.toURI()).path
                if (child.isDirectory) {
                    // Empty directories still get their own entry, so they come back on
                    // extraction.
                    zos.putNextEntry(ZipEntry(path))
                    zos.closeEntry()
                    zipDirectory(basePath, child, zos)
                } else {
                    FileInputStream(child).use { fis ->
                        val zipEntry = ZipEntry(path)
                        zos.putNextEntry(zipEntry)
                        // Any IOException from reading or writing reaches the caller, leaving the
                        // current entry open.
                        fis.copyTo(zos)
                        zos.closeEntry()
                    }
                }
            }
        }
    }

    @JvmStatic
    fun renameFile(filepath: String, newName: String) {
        val originFile =
            File(Constants.rootPath + filepath)
        val targetFile = File(
            "${originFile.parent ?: ""}/$newName"
        )
        // The rename is refused when a file with newName already exists in the same folder.
        if (targetFile.exists()) {
            // reports the clash through a toast fragment on the current activity
            val message = getAppContext().resources.getString(R.string.string132)
            val fragment = ToastFragment()
            fragment.arguments = bundleOf("msg" to message)
            // commitAllowingStateLoss lets the fragment be added even after the activity has saved
            // its state.
            AppState.instance.requireActiveActivity().supportFragmentManager
                .beginTransaction()
                .add(fragment, "toast")
                .commitAllowingStateLoss()
            return
        }
        val originFileRef =
            File(Constants.rootPath + filepath)
        // The boolean from renameTo is ignored, so a failed rename is silent.
        originFileRef.renameTo(File(originFileRef.parent, newName))
    }

    @JvmStatic
    fun writeBytesToFile(filepath: String, data: ByteArray) {
        val filePath = Constants.rootPath + filepath
        try {
            File(filePath).parent?.let {
                File(it).mkdirs()
            }
            // Missing parent directories are created first. append = false replaces any existing
            // content; use closes the stream when the write fails too.
            FileOutputStream(filePath, false).use { outputStream ->
                outputStream.write(data)
                // Flushes before use closes the stream.
                outputStream.flush()
            }
        } catch (e: Exception) {
            // write failures are ignored
        }
    }

    @JvmStatic
    fun createLinearLayoutManager() = linearLayoutManager()

    @JvmStatic
    fun bindLongClickCopy(view: MaterialCardView, text: CharSequence) {
        view.setOnLongClickListener {
            // The text is converted when the long press happens, and returning true stops a click
            // from also firing.
            copyToClipboard(text.toString())
            true
        }
    }

    @JvmStatic
    fun splitIntoChunks(text: String): DataParcel<String> {
        val result = mutableListOf<String>()
        var index = 0
        // slices of at most 51200 characters
        while (index < text.length) {
            // A 120000-character string gives chunks of 51200, 51200 and 17600; empty text gives
            // an empty list.
            val endIndex = minOf(index + 51200, text.length)
            val chunk = text.substring(index, endIndex)
            result.add(chunk)
            index = endIndex
        }
        return DataParcel(result)
    }

    /** The back key closes the dialog and runs [onBack]. */
    private fun backKey(onBack: (() -> Unit)?) = DialogInterface.OnKeyListener { dialog, keyCode, event ->
        if (keyCode != KeyEvent.KEYCODE_BACK) return@OnKeyListener false
        // Both the down and up events of the back key are consumed, but the action runs only on
        // up, so one press closes the dialog once.
        if (event.action == KeyEvent.ACTION_UP) {
            dialog.dismiss()
            onBack?.invoke()
        }
        true
    }

    @JvmStatic
    fun launchInBackground(block: suspend CoroutineScope.() -> Unit): Job {
        // The returned Job can be used to cancel; failures are swallowed by exceptionHandler.
        return ioScope.launch { block() }
    }

    @JvmStatic
    fun launchCoroutine(block: suspend CoroutineScope.() -> Unit): Job {
        // Runs on the main thread, so block can touch views directly.
        return mainScope.launch { block() }
    }
}
