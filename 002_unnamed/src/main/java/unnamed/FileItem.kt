package unnamed

/** One row of the files screen. */
class FileItem(
    val name: String,
    val lastModified: Long,
    val isDirectory: Boolean,
    val size: Long,
    val isChecked: Boolean = false,
    val isEditable: Boolean = true
)
