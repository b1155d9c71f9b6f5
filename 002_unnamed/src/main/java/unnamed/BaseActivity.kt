/*
 * attachBaseContext chooses the locale before any resource is read and wraps the base context in
 * one configured for it. onCreate sets the night mode before super.onCreate, so the first
 * inflation already uses it. Both read Storage on each activity creation, so a changed setting
 * applies to activities created afterwards.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import me.obranor.common.Storage
import java.util.Locale

/**
 * Base of the app's activities: applies the theme ("theme": auto, on, off) and the language
 * ("language": auto, us, zh, tw) that the settings store.
 */
open class BaseActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context) {
        // A missing or unknown value falls back to the locale captured when AppLocale was first
        // loaded.
        AppLocale.currentLocale = when (Storage.get<String>("language")) {
            "us" -> Locale.ENGLISH
            "zh" -> Locale.CHINA
            "tw" -> Locale.TAIWAN
            else -> AppLocale.systemLocale
        }
        val config = Configuration(newBase.resources.configuration)
        config.setLocale(AppLocale.currentLocale)
        super.attachBaseContext(newBase.createConfigurationContext(config))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Any value other than "on" or "off", including none, follows the system.
        AppCompatDelegate.setDefaultNightMode(
            when (Storage.get<String>("theme")) {
                "on" -> AppCompatDelegate.MODE_NIGHT_YES
                "off" -> AppCompatDelegate.MODE_NIGHT_NO
                else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
        )
        super.onCreate(savedInstanceState)
    }
}
