package unnamed

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream

/** Deletes the file or folder at [path], with everything in it. */
fun deletePath(path: String) {
    File(path).deleteRecursively()
}

/** Writes [input] to the file at [path], making its folders first, and closes both. */
fun writeStreamToFile(path: String, input: InputStream) {
    File(path).parentFile?.mkdirs()
    input.use { source -> FileOutputStream(path).use { source.copyTo(it) } }
}

/** Opens the file at this path for reading. */
fun String.openAsset(): InputStream = FileInputStream(this)
