/*
 * Reads device facts on demand: an ID from a binder service, clipboard text, ABIs, MAC address,
 * debugging settings, orientation, model, SDK level, screen size and density, plus screenshots and
 * clipboard writes. Most getters get their Context from ActivityTracker.getContext(), so it must
 * return a context before any of them is read. Nothing is cached, so each read queries the system
 * again. The companion builds an empty anonymous subclass so it can reuse these getters in a short
 * summary string.
 */
package unnamed

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.net.wifi.WifiManager
import android.os.Build
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager

import java.util.regex.Pattern

/**
 * Declared abstract but has no abstract members, so any empty subclass, like the one in describe,
 * gets every getter as is.
 */
public abstract class DeviceInfo {
    /**
     * Asks the JsHook service for the Android ID over its binder interface
     */
    @get:Throws(RemoteException::class)
    public val androidID: String
        get() {
            var id: String? = null
            // Any exception while finding the service is swallowed and leaves the interface null,
            // so lookup failures yield an empty string. RemoteException from the later transact is
            // not caught here.
            val hookInterface: JsHookInterface? = try {
                val core = ServiceHolder.getCore()
                val binder: IBinder? = if (core != null) {
                    core.getService("jshook")
                } else {
                    null
                }
                if (binder != null) {
                    val localInterface: IInterface? =
                        binder.queryLocalInterface("me.obranor.jshook.service.JsHookInterface")
                    // A local interface means the service object is in this process and is used
                    // directly; otherwise a proxy holding the remote binder stands in for it.
                    if (localInterface != null && localInterface is JsHookInterface) {
                        localInterface
                    } else {
                        val proxy = JsHookInterface.Stub.Proxy()
                        proxy.remote = binder
                        proxy
                    }
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            }
            if (hookInterface != null) {
                // Both parcels are recycled in the finally block, so they are released even when
                // transact or readException throws; that exception still reaches the caller.
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    // The token must match the descriptor the service checks, and it is the same
                    // string used for the local lookup above.
                    data.writeInterfaceToken("me.obranor.jshook.service.JsHookInterface")
                    // transaction 5 returns the Android ID
                    hookInterface.asBinder().transact(5, data, reply, 0)
                    // Rethrows any exception the service wrote into the reply before the string is
                    // read, so a failed call never returns a partial value.
                    reply.readException()
                    id = reply.readString()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }
            // A missing service and a null reply string both come out as an empty string.
            return id ?: ""
        }

    /**
     * Gets the text of the primary clip
     */
    public val clipboard: String
        get() {
        var clipText = ""
        val clipboardManager = ActivityTracker.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Only the first item of the primary clip is read. No clip, zero items or an item without
        // text all leave the result empty.
        if (clipboardManager.hasPrimaryClip()) {
            val clipData = clipboardManager.primaryClip
            if (clipData != null && clipData.itemCount > 0) {
                val text = clipData.getItemAt(0).text
                if (text != null) {
                    clipText = text.toString()
                }
            }
        }
        return clipText
    }

    /**
     * Get CPU ABI
     */
    public val ABIs: Array<String> get() = Build.SUPPORTED_ABIS

    public val macAddress: String
        get() {
            // The first read comes from ActivityTracker; only a null or empty result leads to the
            // Wi-Fi fallback below.
            var macAddress = ActivityTracker.readMacAddress()
            if (TextUtils.isEmpty(macAddress)) {
                val wifiService = ActivityTracker.getContext().getSystemService(Context.WIFI_SERVICE)
                // Only when Wi-Fi is off is it switched on for the second read and then off
                // again. If Wi-Fi is already on and the read was empty, the empty value is
                // returned.
                if (!(wifiService as WifiManager).isWifiEnabled) {
                    //if wifi not enabled, then open and close;
                    val service = ActivityTracker.getContext().getSystemService(Context.WIFI_SERVICE)
                    // This repeats the outer check, so inside this branch it is expected to be
                    // false and Wi-Fi gets switched on.
                    val wifiEnabled = (service as WifiManager).isWifiEnabled
                    if (!wifiEnabled) {
                        //when open, should close after open;
                        service.setWifiEnabled(true)
                    }
                    val wifiManager = ActivityTracker.getContext().getSystemService(Context.WIFI_SERVICE) as WifiManager

                    // The second read comes right after the enable request, with no wait for Wi-Fi
                    // to come up.
                    macAddress = ActivityTracker.readMacAddress()
                    // Wi-Fi is switched off again if it now reports enabled, putting back the off
                    // state it had before the getter ran.
                    if (wifiManager.isWifiEnabled)
                        wifiManager.setWifiEnabled(false)
                }
            }
            return macAddress ?: ""
        }


    /**
     * Whether ADB debugging is enabled
     */
    public val isAdbEnabled: Boolean
        get() = Settings.Secure.getInt(
            ActivityTracker.getContext().contentResolver, "adb_enabled",
            0
        ) > 0

    public val isDevelopmentSettingsEnabled: Boolean
        get() {

            // A missing setting defaults to 0 and counts as disabled; any positive value counts as
            // enabled. The ADB check above follows the same rule.
            return Settings.Global.getInt(
                ActivityTracker.getContext()
                    .contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0
            ) > 0
        }

    /**
     * The visual state is horizontal
     */
    public val isLandscape: Boolean
        get() = ActivityTracker.getContext().getResources()
            .getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE


    /**
     * Whether the screen layout size is large or bigger
     */
    public val isTablet: Boolean
        get() = Resources.getSystem()
            .getConfiguration().screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE

    public val manufacturer: String
        get() = Build.MANUFACTURER


    /**
     * Trims the model name and removes all whitespace from it
     */

    public val model: String
        get() {
            // For example, a MODEL of " X 1 Pro " trims to "X 1 Pro", and the regex then strips
            // the inner spaces to give "X1Pro". A null MODEL becomes an empty string.
            var model = Build.MODEL
            model = model?.trim { it <= ' ' } ?: ""
            if (model != null) {
                val whitespace = Pattern.compile("\\s*")
                val matcher = whitespace.matcher(model)
                model = matcher.replaceAll("")
            }
            return model
        }


    public val SDKVersionCode: Int
        get() = Build.VERSION.SDK_INT

    /**
     * Gets the system version name
     */
    public val SDKVersionName: String
        get() = Build.VERSION.RELEASE

    /**
     * Scale factor against the 160 dpi baseline, for example 2.75 at 440 dpi. It is read from the
     * system resources, not from an activity.
     */
    public val screenDensity: Float
        get() = Resources.getSystem().displayMetrics.density

    /**
     * Gets the screen density in DPI
     */
    public val screenDensityDpi: Int
        get() = Resources.getSystem().displayMetrics.densityDpi


    /**
     * Get the height of the screen
     */
    public val  screenHeight : Int
    get(){
        val windowManager: WindowManager = ActivityTracker.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        var point = Point()
        // getRealSize includes system bars, so this is the full display height in the current
        // rotation.
        windowManager.defaultDisplay.getRealSize(point)
        return point.y
    }
    /**
     * Get screen width
     */
    public val  screenWidth : Int
    get(){
        val windowManager: WindowManager = ActivityTracker.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        var point = Point()
        // Width comes from the same full-display size as screenHeight, so the two swap when the
        // device rotates.
        windowManager.defaultDisplay.getRealSize(point)
        return point.x
    }


    /**
     * The visual state is vertical
     */
    public val isPortrait: Boolean
        get() = ActivityTracker.getContext().getResources()
            .getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT

    /**
     * Takes a screenshot of the activity's decor view.
     */

    public fun screenShot(activity: Activity) : Bitmap{
        val decorView = activity.window.decorView
        // The view's original caching flags are saved here so they can be restored once caching
        // has been forced on for the capture.
        val drawingCacheEnabled = decorView.isDrawingCacheEnabled
        val willNotCacheDrawing = decorView.willNotCacheDrawing()

        decorView.isDrawingCacheEnabled=true
        decorView.setWillNotCacheDrawing(false)

        var cache = decorView.drawingCache
        // A missing or recycled cache leads to an unconstrained measure and a layout at the
        // measured size, so a fresh cache can be built.
        if (cache == null || cache.isRecycled) {
            decorView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            decorView.layout(0, 0, decorView.measuredWidth, decorView.measuredHeight)
            decorView.buildDrawingCache();
            cache = decorView.drawingCache
            if (cache == null || cache.isRecycled) {
                // If the cache still can't be built, the view is drawn into a new RGB_565 bitmap
                // of its measured size instead.
                cache = Bitmap.createBitmap(decorView.measuredWidth, decorView.measuredHeight, Bitmap.Config.RGB_565)
                val canvas = Canvas(cache)
                decorView.draw(canvas)
            } else {
                cache = Bitmap.createBitmap(cache)
            }
        } else {
            cache = Bitmap.createBitmap(cache)
        }
        // The flags are restored only after the bitmap has been taken, so the capture sees caching
        // enabled.
        decorView.setWillNotCacheDrawing(willNotCacheDrawing)
        decorView.setDrawingCacheEnabled(drawingCacheEnabled)

        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(metrics)
        // The result is cropped from the top-left to the display metrics. For example, a 1080x2400
        // capture on a display reporting 1080x2340 yields its top 1080x2340 region.
        return Bitmap.createBitmap(cache, 0, 0, metrics.widthPixels, metrics.heightPixels)
    }

    /**
     * Sets the clipboard text
     */
    public fun setClipboard(data: String) {
        val clipboardManager = ActivityTracker.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The label "text" only describes the clip; the data string is what other apps paste.
        val clipData = ClipData.newPlainText("text", data)
        clipboardManager.setPrimaryClip(clipData)
    }

    companion object {
        /** A few lines of device facts, for the app's settings (the "device info" row). */
        @JvmStatic
        fun describe(context: Context): String = object : DeviceInfo() {}.run {
            // Screen size and dpi come from the given context, while manufacturer, model, release
            // name, API level and the comma-separated ABIs come from the getters. The result is
            // three newline-separated lines.
            val metrics = context.resources.displayMetrics
            "$manufacturer $model\nAndroid $SDKVersionName (API $SDKVersionCode)\n" +
                "${ABIs.joinToString()}\n${metrics.widthPixels}x${metrics.heightPixels} ${metrics.densityDpi}dpi"
        }
    }
}
