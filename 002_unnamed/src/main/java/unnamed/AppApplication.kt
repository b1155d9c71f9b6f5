package unnamed

import android.app.Application
import me.obranor.common.Constants
import me.obranor.common.Storage
import me.obranor.service.JsHookCoreService

/**
 * The application: creates the app state and reads the stored settings.
 */
class AppApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
        AppUtils.appContext = this
        AppState()
        Storage.open()
        Constants.load()
        JsHookCoreService.start()
    }

    companion object {
        lateinit var instance: AppApplication
    }
}
