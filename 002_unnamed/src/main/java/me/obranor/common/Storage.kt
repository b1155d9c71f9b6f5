package me.obranor.common

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import unnamed.AppUtils
import java.io.File

/**
 * Key-value storage in the SQLite table storage(key, value). Values are JSON (a string is kept as
 * it is); a key put with sync also gets a copy in the app's data folder, which the root side reads.
 */
object Storage {
    @JvmField
    val instance: Storage = this

    private var helper: SQLiteOpenHelper? = null

    @JvmStatic
    val dbHelper: SQLiteOpenHelper
        get() = helper ?: open()

    /** Opens the database of the running application; called when it starts. */
    @JvmStatic
    fun open(): SQLiteOpenHelper {
        val opened = object : SQLiteOpenHelper(AppUtils.getAppContext(), "storage.db", null, 1) {
            override fun onCreate(db: SQLiteDatabase) {
                db.execSQL("CREATE TABLE storage (key TEXT PRIMARY KEY, value TEXT)")
            }

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            }
        }
        helper = opened
        return opened
    }

    /** Folder of the copies of synced keys. */
    @JvmField
    var syncPath = "/sdcard/Android/data/me.obranor.jshook/data/"

    @JvmStatic
    @JvmOverloads
    fun put(key: String, value: Any?, sync: Boolean = false) {
        val text = AppUtils.toJson(value)
        val values = ContentValues()
        values.put("key", key)
        values.put("value", text)
        dbHelper.writableDatabase.insertWithOnConflict("storage", null, values, SQLiteDatabase.CONFLICT_REPLACE)
        if (sync) {
            try {
                File(syncPath).mkdirs()
                File(syncPath, key).writeText(text)
            } catch (e: Exception) {
                // the copy is best effort; the database holds the value
            }
        }
    }

    /** The stored text of [key], or null. */
    @JvmStatic
    fun getText(key: String): String? {
        dbHelper.readableDatabase.query("storage", arrayOf("value"), "key = ?", arrayOf(key), null, null, null).use {
            return if (it.moveToNext()) it.getString(0) else null
        }
    }

    /** The value of [key] as [T], or null when it is missing or unreadable (then it is removed). */
    inline fun <reified T> get(key: String): T? {
        return try {
            val text = getText(key) ?: return null
            if (T::class == String::class) text as T else Gson().fromJson<T>(text, object : TypeToken<T>() {}.type)
        } catch (e: Exception) {
            remove(key)
            null
        }
    }

    @JvmStatic
    fun remove(key: String) {
        dbHelper.writableDatabase.delete("storage", "key = ?", arrayOf(key))
        File(syncPath, key).delete()
    }
}
