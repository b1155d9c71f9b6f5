package modmenu

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Looper
import android.os.Parcel
import com.google.gson.Gson
import me.obranor.service.JsHookCoreService
import me.obranor.service.JsHookModMenuService
import me.obranor.stub.StandInCore
import org.robolectric.Shadows.shadowOf
import unnamed.AppUtils
import unnamed.DataParcel
import unnamed.JsHookCoreInterface
import unnamed.JsHookModMenuInterface
import unnamed.ModMenuCallback
import unnamed.ParcelData

/** The core the app's services register in (JsHookCoreService.instance), keeping them by name. */
/** Connects a fresh core with the mod-menu service in it, as the app does when the core comes up. */
fun connectCore(): StandInCore {
    val core = StandInCore()
    JsHookCoreService.instance = core
    JsHookModMenuService()
    return core
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** A script's callback in another process: it is reached through ModMenuCbProxy, as a remote one. */
class ScriptCallback : ModMenuCallback.Stub() {
    val changes = ArrayList<String>()
    override fun queryLocalInterface(descriptor: String): IInterface? = null
    override fun dispatch(action: Int, args: DataParcel<String>) {
        changes.add("$action " + args.list.joinToString(""))
    }
}

/**
 * A script's menu calls written as 001_ext's ModMenuBuilder writes them: create sends transaction 1
 * by hand (token, flag, request, callback binder) and then operation 1; every call sends the same
 * request JSON (ParcelData: token, process id, title, options) with its operation and arguments.
 */
class ScriptMenu(core: JsHookCoreInterface, val token: String, val pid: String = "4242") {
    val binder: IBinder = core.getService("jshook_modmenu")!!
    val proxy = JsHookModMenuInterface.ModMenuStub.ModMenuProxy().also { it.mRemote = binder }
    var request = DataParcel<String>(emptyList())

    fun create(title: String, options: String, callback: Binder): ScriptMenu {
        val data = ParcelData().apply { writeToken(token); writeCallerId(pid); writeTitle(title); writeOptions(options) }
        request = AppUtils.splitIntoChunks(Gson().toJson(data))
        val parcel = Parcel.obtain()
        val reply = Parcel.obtain()
        parcel.writeInterfaceToken("me.obranor.jshook.service.JsHookModMenuInterface")
        parcel.writeInt(1)
        request.writeToParcel(parcel, 0)
        parcel.writeStrongBinder(callback)
        binder.transact(IBinder.FIRST_CALL_TRANSACTION, parcel, reply, 0)
        reply.readException()
        parcel.recycle()
        reply.recycle()
        return op(1)
    }

    /** Operation [code] with its arguments packed as a JSON array (a string alone as it is). */
    fun op(code: Int, vararg args: Any): ScriptMenu {
        val packed = if (args.size == 1 && args[0] is String) args[0] as String else if (args.isEmpty()) "" else Gson().toJson(args)
        proxy.applyOption(request, code, AppUtils.splitIntoChunks(packed))
        idle()
        return this
    }
}
