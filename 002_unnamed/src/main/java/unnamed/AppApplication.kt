package unnamed

import android.app.Application
import me.obranor.common.Constants

/**
 * The application: creates the app state and reads the stored settings.
 */
class AppApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
        AppState()
        Constants.load()
    }

    companion object {
        lateinit var instance: AppApplication
    }
}
