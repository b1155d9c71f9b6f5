package unnamed

import android.database.Cursor
import androidx.preference.Preference
import me.obranor.common.Storage
import me.obranor.fragment.InfoFragment
import me.obranor.jshook.R

class MirrorPreferenceHandler(
    val host: Any?,
    val mirrorPreference: Any?
) : Preference.OnPreferenceClickListener {
    /**
     * The two constructor values must be the preference fragment and the preference being edited,
     * or the casts throw ClassCastException.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        val fragment = host as InfoFragment.PreferenceFragment
        val target = mirrorPreference as Preference
        val title = fragment.requireContext().getString(R.string.github_cn_title)
        val callback = { text: String ->
            Storage.put("github_cn", text)
            target.summary = text.ifEmpty { " " }
        }
        var mirror: String? = null
        try {
            val cursor: Cursor = Storage.dbHelper.readableDatabase
                .query("storage", arrayOf("value"), "key = ?", arrayOf("github_cn"), null, null, null)
            // Only the first matching row is read; with no row, mirror stays null. use closes the
            // cursor on every path.
            cursor.use {
                if (cursor.count != 0) {
                    cursor.moveToNext()
                    mirror = cursor.getString(0) as String
                }
            }
        } catch (e: Exception) {
            // A failed read drops the stored mirror, then falls through to the default mirror.
            Storage.remove("github_cn")
        }
        AppUtils.showInputDialog(
            title,
            callback, "",
            mirror ?: "https://ghfast.top/",
        )
        return true
    }
}
