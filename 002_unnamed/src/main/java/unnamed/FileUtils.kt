package unnamed

import java.io.File

/** Plain file helpers. */
object FileUtils {
    @JvmStatic
    fun writeText(path: String, text: String) = writeTextWithAppend(path, text, false)

    @JvmStatic
    fun writeTextWithAppend(path: String, text: String, append: Boolean) {
        val file = File(path)
        file.parentFile?.mkdirs()
        if (append) file.appendText(text) else file.writeText(text)
    }

    @JvmStatic
    fun deleteRecursively(file: File): Boolean = file.deleteRecursively()
}
