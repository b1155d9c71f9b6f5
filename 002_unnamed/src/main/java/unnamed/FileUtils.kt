package unnamed

import java.io.File
import java.io.InputStream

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

    @JvmStatic
    fun readText(path: String): String = File(path).readText()

    /** The first limit lines. */
    @JvmStatic
    fun readLines(path: String, limit: Long): List<String> = File(path).useLines { it.take(limit.toInt()).toList() }

    /** All bytes of the stream, which is closed. */
    @JvmStatic
    fun readBytes(input: InputStream): ByteArray = input.use { it.readBytes() }

    /** Copies a file or a folder with its content, replacing what is there. */
    @JvmStatic
    fun copyFile(from: File, to: File): Boolean = from.copyRecursively(to, true)
}
