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

class JsHookModMenuService : JsHookModMenuInterface.ModMenuStub() {
    companion object { const val DEFAULT_VALUE = 0x00000000 }

    // registers before the callback map is created
    init {
        JsHookCoreService.instance?.addService("jshook_modmenu", this)
    }

    @JvmField
    val clientCallbacks: HashMap<String, ModMenuCallback> = hashMapOf()

    override fun registerCallback(
        data: DataParcel<String>,
        call: ModMenuCallback
    ) {
        val clientflux = Gson().fromJson<ParcelData>(data.list.joinToString(""), object : TypeToken<ParcelData>() {}.type)
        clientCallbacks[clientflux.clientId] = call
    }

    override fun setOption(
        clientid: String,
        action: Int,
        args: DataParcel<String>
    ) {
        try {
            val callback = clientCallbacks[clientid]
            callback?.dispatch(action, args)
        } catch (_: Exception) {}
    }

    override fun applyOption(
        data: DataParcel<String>,
        action: Int,
        args: DataParcel<String>
    ) {
        try {

            val serverflux = Gson().fromJson<ParcelData>(data.list.joinToString(""), object : TypeToken<ParcelData>() {}.type)
            launchCoroutine {
                when (action) {
                    1 -> {
                        requestOverlayPermission(
                            onGranted = { ModMenu.addPanel(
                                service = this@JsHookModMenuService,
                                parcel = serverflux
                            ) }
                        )
                    }
                    2 -> ModMenu.removePanel(packageName = serverflux.packageName, clientId = serverflux.clientId)
                    3 -> {
                        val size = Gson().fromJson<List<Int>>(args.list.joinToString(""), object : TypeToken<List<Int>>() {}.type)
                        val panelMap = ModMenu.panels[serverflux.packageName]
                        if (panelMap != null) {
                            val panels = panelMap[serverflux.clientId]
                            val menu = panels?.contentBinding?.root?.layoutParams as LinearLayout.LayoutParams
                            menu.width = size[0]
                            menu.height = size[1]
                            panels?.contentBinding?.root?.requestLayout()
                        }
                    }
                    4 -> {
                        val panels = ModMenu.panels[serverflux.packageName]?.get(serverflux.clientId)
                        val menu = panels?.contentBinding?.container
                        menu?.visibility = View.VISIBLE
                    }
                    5 -> {
                        val settings = Gson().fromJson<List<Int>>(args.list.joinToString(""), object : TypeToken<List<Int>>() {}.type)
                        val position = settings[0]
                        val xOffset = settings[1]
                        val yOffset = settings[2]

                        val panels = ModMenu.panels[serverflux.packageName]?.get(serverflux.clientId)

                        panels?.apply {
                            // positions 1..9 walk a 3x3 grid row by row, starting top left
                            when (position) {
                                1 -> {
                                    primaryWindow?.gravity = Gravity.TOP or Gravity.START
                                    secondaryWindow?.gravity = Gravity.TOP or Gravity.START
                                }

                                2 -> {
                                    primaryWindow?.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                                    secondaryWindow?.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                                }

                                3 -> {
                                    primaryWindow?.gravity = Gravity.TOP or Gravity.END
                                    secondaryWindow?.gravity = Gravity.TOP or Gravity.END
                                }

                                4 -> {
                                    primaryWindow?.gravity = Gravity.CENTER_VERTICAL or Gravity.START
                                    secondaryWindow?.gravity = Gravity.CENTER_VERTICAL or Gravity.START
                                }

                                5 -> {
                                    primaryWindow?.gravity = Gravity.CENTER
                                    secondaryWindow?.gravity = Gravity.CENTER
                                }

                                6 -> {
                                    primaryWindow?.gravity = Gravity.CENTER_VERTICAL or Gravity.END
                                    secondaryWindow?.gravity = Gravity.CENTER_VERTICAL or Gravity.END
                                }

                                7 -> {
                                    primaryWindow?.gravity = Gravity.BOTTOM or Gravity.START
                                    secondaryWindow?.gravity = Gravity.BOTTOM or Gravity.START
                                }

                                8 -> {
                                    primaryWindow?.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                                    secondaryWindow?.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                                }

                                9 -> {
                                    primaryWindow?.gravity = Gravity.BOTTOM or Gravity.END
                                    secondaryWindow?.gravity = Gravity.BOTTOM or Gravity.END
                                }
                            }

                            primaryWindow?.x = xOffset
                            primaryWindow?.y = yOffset
                            secondaryWindow?.x = xOffset
                            secondaryWindow?.y = yOffset
                            updateWindows()
                        }
                    }
                    6 -> {
                        val panels = ModMenu.panels[serverflux.packageName]?.get(serverflux.clientId)

                        if (panels != null) {
                            val iconCard = panels.headerBinding.card
                            val iconCard2 = panels.headerBinding.card
                            val iconImage = panels.headerBinding.icon

                            iconCard.setCardBackgroundColor(Color.TRANSPARENT)
                            iconCard2.alpha = 1.0f
                            iconCard2.radius = 0f
                            iconImage.scaleType = ImageView.ScaleType.FIT_XY
                            iconImage.alpha = 1.0f
                            iconImage.setColorFilter(Color.TRANSPARENT)

                            val layoutParams = iconImage.layoutParams as LinearLayout.LayoutParams

                            layoutParams.setMargins(0,0,0,0)

                            val iconFu = args.list.joinToString("")
                            if (isHttpUrl(iconFu)) {
                                Glide.with(getAppContext()).load(iconFu).into(iconImage)
                            } else {
                                val iconBytes = decodeBase64(iconFu)
                                var bitmap: Bitmap? = null
                                if (iconBytes.isNotEmpty()) {
                                    bitmap = BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.size)
                                }
                                iconImage.setImageBitmap(bitmap)
                            }
                        }
                    }
                    7 -> {
                        // numbers as Long (7 stays "7", which toInt reads) rather than Gson's Double "7.0"
                        val caseName = GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create().fromJson<List<Any>>(args.list.joinToString(""), object : TypeToken<List<Any>>() {}.type)
                        val key = caseName[0].toString()
                        val value = caseName[1]
                        val viewFlux = ModMenu.panels[serverflux.packageName]?.get(serverflux.clientId)?.views?.get(key)
                        when (viewFlux) {
                            is Switch -> viewFlux.isChecked = value.toString().toBoolean()
                            is EditText -> {
                                viewFlux.setText(value.toString())
                            }
                            is SeekBar -> {
                                viewFlux.progress = value.toString().toInt()
                            }
                            is CheckBox -> {
                                viewFlux.isChecked = value.toString().toBoolean()
                            }
                            is TextView -> {
                                viewFlux.text = value.toString()
                            }
                            is ImageView -> {
                                val iconFu = value.toString()
                                if (isHttpUrl(iconFu)) {
                                    Glide.with(getAppContext()).load(iconFu).into(viewFlux)
                                } else {
                                    val iconBytes = decodeBase64(iconFu)
                                    var bitmap: Bitmap? = null
                                    if (iconBytes.isNotEmpty()) {
                                        bitmap = BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.size)
                                    }
                                    viewFlux.setImageBitmap(bitmap)
                                }
                            }
                            is RadioGroup -> {
                                viewFlux.check(value.toString().toInt())
                            }
                            is Spinner -> {
                                viewFlux.setSelection(value.toString().toInt())
                            }
                            else -> {}
                        }
                    }
                    8 -> ModMenu.removePanel(serverflux.packageName, null)
                    9 -> {
                        val snapToEdge = Gson().fromJson<List<Boolean>>(args.list.joinToString(""), object : TypeToken<List<Boolean>>() {}.type)
                        val snap = ModMenu.panels[serverflux.packageName]?.get(serverflux.clientId)
                        snap?.snapToEdge = snapToEdge[0]
                    }
                }
            }
        } catch (_: Exception) {}
    }
}
