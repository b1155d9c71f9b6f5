package unnamed

import android.animation.Animator
import android.database.Cursor
import androidx.preference.Preference
import com.alibaba.fastjson2.function.Consumer
import com.alibaba.fastjson2.util.BeanUtils
import java.lang.reflect.Method
import me.obranor.common.Storage
import me.obranor.fragment.InfoFragment
import me.obranor.jshook.R

class MirrorPreferenceHandler(
    val vm: Any?,
    val lifecycleOwner: Any?
) :
    Preference.u2cbu2beu2beu2c6u2ceu2cbu2c9u2ca, Consumer<Any?>, CancelEvents.Listener,
    CancelSignal.CancelListener {
    /**
     * The two constructor values change role per callback: here they must be a preference fragment
     * and the preference being edited, or the casts throw ClassCastException.
     */
    override fun ʼʾ(preference: Preference) {
        val fragment = vm as InfoFragment.PreferenceFragment
        val target = lifecycleOwner as Preference
        val title = fragment.ˋʿʿʿʻˉ().getString(R.string.github_cn_title)
        val callback = PreferenceCallback(2, target)
        val storage = Storage
        var mirror: String? = null
        try {
            val cursor: Cursor = Storage.openHelper().readableDatabase
                .query("storage", arrayOf("value"), "key = ?", arrayOf("github_cn"), null, null, null)
            // Only the first matching row is read; with no row, mirror stays null.
            if (cursor.count != 0) {
                cursor.moveToNext()
                val value = cursor.getString(0)
                cursor.close()
                mirror = value as String
            }
        } catch (e: Exception) {
            // A failed read is reported, then falls through to the default mirror.
            Storage.onReadFailed(storage, "github_cn")
        }
        showInputDialog(
            title,
            callback, "",
            mirror ?: "https://ghfast.top/",
        )
    }

    override fun accept(t: Any?) {
        BeanUtils.ˋʾʾˆˎˋˉˊ(vm as String?, lifecycleOwner as Array<Method>?, t as Method?)
    }

    /**
     * Here the same fields must hold an animator and a fragment operation.
     */
    override fun onCancel() {
        val animator = vm as Animator
        val operation = lifecycleOwner as androidx.fragment.app.u2bcu2bfu5d9.u2bbu2ceu2bbu2c6
        animator.end()
        // The operation's description is only built when verbose logging is enabled.
        if (androidx.fragment.app.u2bcu2c8u2d1u5d9u2c8u2bc.ˋˆʽʿˑʼ(2)) {
            operation.toString()
        }
    }
}
