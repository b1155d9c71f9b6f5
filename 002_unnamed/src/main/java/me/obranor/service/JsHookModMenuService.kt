/*
 * Manages floating menu panels drawn over other apps on behalf of client apps, with JSON payloads
 * passed in as DataParcel string lists that are joined before parsing. A client stores its
 * ModMenuCallback under its clientId through registerCallback, and setOption later sends actions
 * the other way, out to that callback. applyOption parses a ParcelData naming the package and
 * client, then runs a numbered command inside launchCoroutine. Commands 3 to 7 and 9 find their
 * panel in ModMenu.panels by package name, then client id, and change its size, visibility,
 * placement, icon, widget values or edge snapping. Parse failures in these entry points are caught
 * and dropped.
 */
package me.obranor.service

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import com.google.gson.reflect.TypeToken
import unnamed.ModMenuCallback
import unnamed.DataParcel
import unnamed.ModMenu
import unnamed.JsHookModMenuInterface
import unnamed.ParcelData
import unnamed.AppUtils.decodeBase64
import unnamed.AppUtils.getAppContext
import unnamed.AppUtils.isHttpUrl
import unnamed.AppUtils.launchCoroutine
import unnamed.AppUtils.requestOverlayPermission

/**
 * Service object that stores client callbacks and applies panel commands to ModMenu on their
 * behalf.
 */
class JsHookModMenuService : JsHookModMenuInterface.ModMenuStub() {
    companion object { const val DEFAULT_VALUE = 0x00000000 }

    // registers before the callback map is created
    init {
        // Registers this instance with the core service under the key "jshook_modmenu"; when
        // JsHookCoreService.instance is null, the safe call skips registration.
        JsHookCoreService.instance?.addService("jshook_modmenu", this)
    }

    @JvmField
    val clientCallbacks: HashMap<String, ModMenuCallback> = hashMapOf()

    override fun registerCallback(
        data: DataParcel<String>,
        callback: ModMenuCallback
    ) {
        // The parcel's strings are pieces of a single JSON document, so they are concatenated with
        // no separator before Gson parses them into a ParcelData.
        val parcel = Gson().fromJson<ParcelData>(data.list.joinToString(""), object : TypeToken<ParcelData>() {}.type)
        // Registering again with the same clientId replaces the earlier callback.
        clientCallbacks[parcel.clientId] = callback
    }

    override fun setOption(
        clientId: String,
        action: Int,
        args: DataParcel<String>
    ) {
        try {
            val callback = clientCallbacks[clientId]
            // An unregistered clientId gives a null callback, so nothing is sent; any exception
            // from dispatch is swallowed by the catch.
            callback?.dispatch(action, args)
        } catch (_: Exception) {}
    }

    override fun applyOption(
        data: DataParcel<String>,
        action: Int,
        args: DataParcel<String>
    ) {
        try {

            // The same join-then-parse step as registerCallback; if the JSON is malformed, the
            // catch below ends the call before any command runs.
            val parcel = Gson().fromJson<ParcelData>(data.list.joinToString(""), object : TypeToken<ParcelData>() {}.type)
            // The command runs in the block handed to launchCoroutine, not directly in this
            // method.
            launchCoroutine {
                when (action) {
                    1 -> {
                        // The panel is added only in the onGranted path, with this service and the
                        // parsed parcel passed to ModMenu.addPanel.
                        requestOverlayPermission(
                            onGranted = { ModMenu.addPanel(
                                service = this@JsHookModMenuService,
                                parcel = parcel
                            ) }
                        )
                    }
                    // Removes only this client's panel within the package.
                    2 -> ModMenu.removePanel(packageName = parcel.packageName, clientId = parcel.clientId)
                    3 -> {
                        // args holds a JSON array of width, then height; for example "[600, 400]"
                        // sets the content root's width to 600 and its height to 400.
                        val size = Gson().fromJson<List<Int>>(args.list.joinToString(""), object : TypeToken<List<Int>>() {}.type)
                        val panelMap = ModMenu.panels[parcel.packageName]
                        if (panelMap != null) {
                            val panel = panelMap[parcel.clientId]
                            // The cast requires the content root's layout params to be
                            // LinearLayout.LayoutParams.
                            val layoutParams = panel?.contentBinding?.root?.layoutParams as LinearLayout.LayoutParams
                            layoutParams.width = size[0]
                            layoutParams.height = size[1]
                            // requestLayout is needed because changing the params fields alone
                            // does not re-measure the view.
                            panel?.contentBinding?.root?.requestLayout()
                        }
                    }
                    4 -> {
                        val panel = ModMenu.panels[parcel.packageName]?.get(parcel.clientId)
                        val container = panel?.contentBinding?.container
                        // Only shows the container; none of these commands hide it again.
                        container?.visibility = View.VISIBLE
                    }
                    5 -> {
                        // args holds position, x offset and y offset; for example "[3, 10, 20]"
                        // gives TOP|END gravity with x=10 and y=20.
                        val settings = Gson().fromJson<List<Int>>(args.list.joinToString(""), object : TypeToken<List<Int>>() {}.type)
                        val position = settings[0]
                        val xOffset = settings[1]
                        val yOffset = settings[2]

                        val panel = ModMenu.panels[parcel.packageName]?.get(parcel.clientId)

                        panel?.apply {
                            // positions 1..9 walk a 3x3 grid row by row, starting top left
                            when (position) {
                                1 -> {
                                    menuParams?.gravity = Gravity.TOP or Gravity.START
                                    iconParams?.gravity = Gravity.TOP or Gravity.START
                                }

                                2 -> {
                                    menuParams?.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                                    iconParams?.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                                }

                                3 -> {
                                    menuParams?.gravity = Gravity.TOP or Gravity.END
                                    iconParams?.gravity = Gravity.TOP or Gravity.END
                                }

                                4 -> {
                                    menuParams?.gravity = Gravity.CENTER_VERTICAL or Gravity.START
                                    iconParams?.gravity = Gravity.CENTER_VERTICAL or Gravity.START
                                }

                                5 -> {
                                    menuParams?.gravity = Gravity.CENTER
                                    iconParams?.gravity = Gravity.CENTER
                                }

                                6 -> {
                                    menuParams?.gravity = Gravity.CENTER_VERTICAL or Gravity.END
                                    iconParams?.gravity = Gravity.CENTER_VERTICAL or Gravity.END
                                }

                                7 -> {
                                    menuParams?.gravity = Gravity.BOTTOM or Gravity.START
                                    iconParams?.gravity = Gravity.BOTTOM or Gravity.START
                                }

                                8 -> {
                                    menuParams?.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                                    iconParams?.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                                }

                                9 -> {
                                    menuParams?.gravity = Gravity.BOTTOM or Gravity.END
                                    iconParams?.gravity = Gravity.BOTTOM or Gravity.END
                                }
                            }

                            // The offsets are applied even when position is outside 1..9, in which
                            // case the earlier gravity is kept; the menu and the icon always get
                            // the same values.
                            menuParams?.x = xOffset
                            menuParams?.y = yOffset
                            iconParams?.x = xOffset
                            iconParams?.y = yOffset
                            // Pushes the changed menuParams and iconParams to the panel's windows.
                            updateWindows()
                        }
                    }
                    6 -> {
                        val panel = ModMenu.panels[parcel.packageName]?.get(parcel.clientId)

                        if (panel != null) {
                            val iconCard = panel.headerBinding.card
                            val iconImage = panel.headerBinding.icon

                            // Makes the header icon frameless: transparent card, no corner radius,
                            // zero margins and FIT_XY, so the supplied image fills the card.
                            iconCard.setCardBackgroundColor(Color.TRANSPARENT)
                            iconCard.alpha = 1.0f
                            iconCard.radius = 0f
                            iconImage.scaleType = ImageView.ScaleType.FIT_XY
                            iconImage.alpha = 1.0f
                            iconImage.setColorFilter(Color.TRANSPARENT)

                            val layoutParams = iconImage.layoutParams as LinearLayout.LayoutParams

                            layoutParams.setMargins(0,0,0,0)

                            // args is a single string, either an http URL or Base64 image data.
                            val icon = args.list.joinToString("")
                            if (isHttpUrl(icon)) {
                                Glide.with(getAppContext()).load(icon).into(iconImage)
                            } else {
                                val iconBytes = decodeBase64(icon)
                                var bitmap: Bitmap? = null
                                // Empty decoded bytes, or bytes BitmapFactory cannot decode, leave
                                // bitmap null, and setImageBitmap(null) clears the icon.
                                if (iconBytes.isNotEmpty()) {
                                    bitmap = BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.size)
                                }
                                iconImage.setImageBitmap(bitmap)
                            }
                        }
                    }
                    7 -> {
                        // numbers as Long (7 stays "7", which toInt reads) rather than Gson's Double "7.0"
                        val keyAndValue = GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create().fromJson<List<Any>>(args.list.joinToString(""), object : TypeToken<List<Any>>() {}.type)
                        // args is a two-element array of key then value; for example "[\"speed\",
                        // 7]" gives key "speed" and the Long 7, which toInt reads as 7.
                        val key = keyAndValue[0].toString()
                        val value = keyAndValue[1]
                        // An unknown key or a missing panel gives null, which falls through to the
                        // empty else branch.
                        val view = ModMenu.panels[parcel.packageName]?.get(parcel.clientId)?.views?.get(key)
                        // Switch, EditText and CheckBox all extend TextView, so they must be
                        // matched before the TextView branch, or they would only have their text
                        // set.
                        when (view) {
                            is Switch -> view.isChecked = value.toString().toBoolean()
                            is EditText -> {
                                view.setText(value.toString())
                            }
                            is SeekBar -> {
                                // The value must be an integer string; "7" sets progress to 7.
                                view.progress = value.toString().toInt()
                            }
                            is CheckBox -> {
                                view.isChecked = value.toString().toBoolean()
                            }
                            is TextView -> {
                                view.text = value.toString()
                            }
                            is ImageView -> {
                                val icon = value.toString()
                                if (isHttpUrl(icon)) {
                                    Glide.with(getAppContext()).load(icon).into(view)
                                } else {
                                    val iconBytes = decodeBase64(icon)
                                    var bitmap: Bitmap? = null
                                    if (iconBytes.isNotEmpty()) {
                                        bitmap = BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.size)
                                    }
                                    view.setImageBitmap(bitmap)
                                }
                            }
                            is RadioGroup -> {
                                // RadioGroup.check takes the view id of a child button, not its
                                // position.
                                view.check(value.toString().toInt())
                            }
                            is Spinner -> {
                                // The Spinner is given an item position in its adapter.
                                view.setSelection(value.toString().toInt())
                            }
                            else -> {}
                        }
                    }
                    // The same removePanel call as command 2, but with null in place of the client
                    // id.
                    8 -> ModMenu.removePanel(parcel.packageName, null)
                    9 -> {
                        // args is a JSON array whose first element is the flag; for example
                        // "[true]" turns snapToEdge on.
                        val snapToEdge = Gson().fromJson<List<Boolean>>(args.list.joinToString(""), object : TypeToken<List<Boolean>>() {}.type)
                        val panel = ModMenu.panels[parcel.packageName]?.get(parcel.clientId)
                        panel?.snapToEdge = snapToEdge[0]
                    }
                }
            }
        } catch (_: Exception) {}
    }
}
