package unnamed

import java.util.Locale

/** The locale the app shows, and the system's own. */
object AppLocale {
    @JvmField
    val systemLocale: Locale = Locale.getDefault()

    @JvmField
    var currentLocale: Locale = systemLocale
}
