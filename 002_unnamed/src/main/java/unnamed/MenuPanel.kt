/*
 * Builds one script's floating menu from ParcelData and keeps it on screen until dismiss. The
 * constructor parses the options array, turns each entry into a widget with addItem, and stores
 * the widgets by id in views. It also wires the icon and the title to the shared click listener
 * and to dragHandler. show adds both windows; applyLayout, updateWindows and moveTo update added
 * views, so they must run after it. Widget listeners write the new value into their own JSON
 * object and call reportValue, which sends it to the script through the service.
 */
package unnamed

import android.app.AlertDialog
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import com.alibaba.fastjson2.JSON
import com.alibaba.fastjson2.JSONObject
import com.bumptech.glide.Glide
import me.obranor.jshook.R
import kotlin.math.abs

/**
 * One script's floating menu. Two overlay windows share one position: the icon (iconParams,
 * headerBinding) and the menu (menuParams, contentBinding: title and the widgets the options
 * JSON lists). A tap on the icon or on the menu title switches between them (applyLayout); both
 * drag the two windows, and with snapToEdge a drag ends at the nearest side of the screen.
 *
 * options is a JSON array of widgets, each {"id", "type", "title", "val"} plus by type:
 * "switch", "checkbox" (val true/false), "input" (val text, edited in a dialog), "seekbar" ("max",
 * val int), "text", "image" (val an http URL or base64), "radio" and "spinner" ("items": list of
 * labels, val the index), "canvas" ("width", "height" in px; a TextureView found by the canvas
 * service as "canvas_<id>"). A change is reported to the script as {"id", "type", "val"}.
 */
class MenuPanel(val parcel: ParcelData, val service: JsHookModMenuInterface) {
    /**
     * Wraps the application context in the app theme, so the widgets built here still get themed
     * styles.
     */
    val context: Context = ContextThemeWrapper(AppUtils.getAppContext(), R.style.AppTheme)
    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    /** The icon window's view and the menu window's view (each a LinearLayout holding a binding). */
    val iconView = LinearLayout(context)
    val menuView = LinearLayout(context)
    /**
     * Inflated with attach true, so each binding's root becomes the only child of its window view.
     */
    val headerBinding: ModmenuHeaderBinding = ModmenuHeaderBinding.inflate(LayoutInflater.from(context), iconView, true)
    val contentBinding: ModmenuContentBinding = ModmenuContentBinding.inflate(LayoutInflater.from(context), menuView, true)

    @Suppress("DEPRECATION")
    private val overlayType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else WindowManager.LayoutParams.TYPE_PHONE
    var menuParams: WindowManager.LayoutParams? = overlayParams()
    var iconParams: WindowManager.LayoutParams? = overlayParams()

    /** The widgets by id, as update(id, value) sets them. */
    val views = HashMap<String, View>()
    /**
     * Read only when a drag ends; while false, the windows stay where the finger let go.
     */
    var snapToEdge = false

    init {
        contentBinding.title.text = parcel.title
        // Widgets are added in array order, so the array order is the order on screen.
        val options = JSON.parseArray(parcel.options)
        for (i in 0 until options.size) {
            addItem(options.getJSONObject(i))
        }
        headerBinding.root.setOnClickListener(WindowClickListener(5, this))
        contentBinding.title.setOnClickListener(WindowClickListener(5, this))
        // Each handler reads its own window's params, but moveTo writes both, so the icon and the
        // menu always share one position.
        AppUtils.setTouchHandler(headerBinding.root, dragHandler(iconView))
        AppUtils.setTouchHandler(contentBinding.title, dragHandler(menuView))
    }

    /**
     * Both windows start with identical params: content size, and top-left gravity so x and y
     * count from the top-left corner. FLAG_NOT_FOCUSABLE keeps them from taking key focus, so
     * typed text goes through editValue's dialog.
     */
    private fun overlayParams() = WindowManager.LayoutParams(
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.WRAP_CONTENT,
        overlayType,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        PixelFormat.TRANSLUCENT
    ).also { it.gravity = Gravity.TOP or Gravity.START }

    fun show() {
        // Must run before any updateWindows call, because updateViewLayout fails for a view the
        // window manager does not hold.
        windowManager.addView(iconView, iconParams)
        windowManager.addView(menuView, menuParams)
    }

    fun dismiss() {
        windowManager.removeViewImmediate(iconView)
        windowManager.removeViewImmediate(menuView)
        // Only canvas widgets are TextureViews. Each is removed from the list under its canvas
        // name, and the name itself is dropped only when no view is left in that list.
        for ((id, view) in views) {
            if (view !is TextureView) continue
            val list = SurfaceManager.surfaces["canvas_$id"] ?: continue
            list.remove(view)
            if (list.isEmpty()) SurfaceManager.removeSurface("canvas_$id")
        }
    }

    /** Opens the menu in place of the icon, or closes it back to the icon. */
    fun applyLayout() {
        // Anything but VISIBLE counts as closed. A GONE container therefore opens, showing the
        // menu and hiding the icon; a VISIBLE one closes and swaps them back.
        val open = contentBinding.container.visibility != View.VISIBLE
        contentBinding.container.visibility = if (open) View.VISIBLE else View.GONE
        headerBinding.root.visibility = if (open) View.GONE else View.VISIBLE
        updateWindows()
    }

    /** Puts the windows where menuParams and iconParams say. */
    fun updateWindows() {
        windowManager.updateViewLayout(menuView, menuParams)
        windowManager.updateViewLayout(iconView, iconParams)
    }

    /** Tells the script that a widget changed: dispatch action 1 with {"id", "type", "val"}. */
    fun reportValue(json: JSONObject, name: String, type: String) {
        // val is read from json after the listener stored the new value there, so the script gets
        // the current state; the text is split into chunks before sending.
        val change = JSONObject().fluentPut("id", name).fluentPut("type", type).fluentPut("val", json["val"])
        service.setOption(parcel.clientId, 1, AppUtils.splitIntoChunks(change.toJSONString()))
    }

    private fun addItem(json: JSONObject) {
        // Missing keys become empty strings, so entries without an id share the key "" in views
        // and the later one wins.
        val id = json.getString("id") ?: ""
        val type = json.getString("type") ?: ""
        val title = json.getString("title") ?: ""
        // An unknown type returns before anything is added, so it gets no view and no entry in
        // views.
        val view: View = when (type) {
            "switch" -> Switch(context).apply {
                text = title
                // The initial state is set before the listener is attached, so building the menu
                // reports nothing to the script.
                isChecked = json.getBooleanValue("val")
                setOnCheckedChangeListener { _, checked -> json["val"] = checked; reportValue(json, id, type) }
            }
            "checkbox" -> CheckBox(context).apply {
                text = title
                isChecked = json.getBooleanValue("val")
                setOnCheckedChangeListener { _, checked -> json["val"] = checked; reportValue(json, id, type) }
            }
            "input" -> {
                // The EditText is never placed in the menu. It is kept in views under the id and
                // moved into a dialog on each tap, while the button shows "title: value" as it
                // stood at creation.
                val input = EditText(context).apply { setText(json.getString("val") ?: "") }
                views[id] = input
                Button(context).apply {
                    text = String.format("%s: %s", title, json.getString("val") ?: "")
                    setOnClickListener { editValue(this, input, json, id, type) }
                }
            }
            "seekbar" -> SeekBar(context).apply {
                // max defaults to 100 when absent; progress is set before the listener, so the
                // start value is not reported.
                max = json.getIntValue("max", 100)
                progress = json.getIntValue("val")
                setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    // fromUser is ignored, so a progress change made in code is reported like a
                    // drag.
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        json["val"] = progress
                        reportValue(json, id, type)
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {}

                    override fun onStopTrackingTouch(seekBar: SeekBar) {}
                })
            }
            "text" -> TextView(context).apply { text = title }
            "image" -> ImageView(context).apply { loadImage(this, json.getString("val") ?: "") }
            "radio" -> RadioGroup(context).apply {
                val items = json.getJSONArray("items") ?: emptyList<Any>()
                for (i in items.indices) {
                    // Each button's view id is its index, so check(val) selects by index and the
                    // reported checkedId is an index too; for example, items ["a","b"] with val 1
                    // checks "b".
                    addView(RadioButton(context).apply { this.id = i; text = items[i].toString(); setTextColor(Color.WHITE) })
                }
                check(json.getIntValue("val"))
                setOnCheckedChangeListener { _, checkedId -> json["val"] = checkedId; reportValue(json, id, type) }
            }
            "spinner" -> Spinner(context).apply {
                val items = json.getJSONArray("items") ?: emptyList<Any>()
                adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, items.map { it.toString() })
                setSelection(json.getIntValue("val"), false)
                onItemSelectedListener = JsonSpinnerListener(this@MenuPanel, json, id, type)
            }
            "canvas" -> TextureView(context).apply {
                // Width defaults to filling the row and height to 150 dp; given values are taken
                // as pixels.
                layoutParams = LinearLayout.LayoutParams(
                    json.getIntValue("width", ViewGroup.LayoutParams.MATCH_PARENT),
                    json.getIntValue("height", AppUtils.dpToPx(150))
                )
                // Registered under "canvas_<id>"; dismiss unregisters it.
                SurfaceManager.addSurface("canvas_$id", this)
            }
            else -> return
        }
        // Switch, CheckBox and Button are TextView subclasses, so this whitens their text as well
        // as plain text rows.
        if (view is TextView) view.setTextColor(Color.WHITE)
        // Widgets without their own text (seekbars, images, radio groups, spinners, canvases) get
        // a separate white label above them when they have a title.
        if (view !is TextView && title.isNotEmpty()) {
            contentBinding.items.addView(TextView(context).apply { text = title; setTextColor(Color.WHITE) })
        }
        // For input, views keeps the EditText stored earlier, not the button.
        if (type != "input") views[id] = view
        contentBinding.items.addView(view)
    }

    private fun loadImage(image: ImageView, source: String) {
        // Http sources load asynchronously; anything else is decoded as base64 and skipped when it
        // yields no bytes.
        if (AppUtils.isHttpUrl(source)) {
            Glide.with(AppUtils.getAppContext()).load(source).into(image)
        } else {
            val bytes = AppUtils.decodeBase64(source)
            if (bytes.isNotEmpty()) image.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
        }
    }

    /** The input widget's dialog: OK stores the text (EditDialogListener), Cancel leaves it. */
    private fun editValue(button: Button, input: EditText, json: JSONObject, id: String, type: String) {
        (input.parent as? ViewGroup)?.removeView(input)
        // The EditText is first detached from the previous dialog, since a view can have only one
        // parent; it is then made focusable so the dialog can edit it.
        input.isFocusable = true
        input.isFocusableInTouchMode = true
        val dialog = AlertDialog.Builder(context)
            .setTitle(json.getString("title"))
            .setView(input)
            .setPositiveButton(R.string.string3, EditDialogListener(input, button, json, this, id, type))
            .setNegativeButton(R.string.string130, null)
            .create()
        // The dialog is shown from a non-activity context, so it needs the overlay window type to
        // be added at all.
        dialog.window?.setType(overlayType)
        dialog.show()
    }

    /** Drags both windows by [root]'s window; a tap clicks the view. */
    private fun dragHandler(root: View): (View, MotionEvent) -> Boolean {
        // These variables belong to one handler and persist between events; moved stays true from
        // the first move past the touch slop until the next ACTION_DOWN.
        val slop = ViewConfiguration.get(context).scaledTouchSlop
        var downX = 0f
        var downY = 0f
        var startX = 0
        var startY = 0
        var moved = false
        return { view, event ->
            val params = if (root === menuView) menuParams else iconParams
            if (params != null) {
                // Measured from the last ACTION_DOWN; on ACTION_DOWN itself these values go
                // unused.
                val dx = (event.rawX - downX).toInt()
                val dy = (event.rawY - downY).toInt()
                // With the gravity from overlayParams, horizontal is Gravity.LEFT and vertical is
                // Gravity.TOP, so a drag of dx 40, dy -20 from (100, 300) moves both windows to
                // (140, 280).
                val horizontal = params.gravity and Gravity.HORIZONTAL_GRAVITY_MASK
                val vertical = params.gravity and Gravity.VERTICAL_GRAVITY_MASK
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        downX = event.rawX
                        downY = event.rawY
                        startX = params.x
                        startY = params.y
                        moved = false
                    }
                    MotionEvent.ACTION_MOVE -> {
                        if (abs(dx) > slop || abs(dy) > slop) moved = true
                        if (moved) {
                            // x and y count from the side the gravity names
                            moveTo(
                                startX + if (horizontal == Gravity.RIGHT) -dx else dx,
                                startY + if (vertical == Gravity.BOTTOM) -dy else dy
                            )
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        // A touch that never passed the slop counts as a tap and goes to the
                        // view's click listener.
                        if (!moved) view.performClick()
                        else if (snapToEdge) {
                            val location = IntArray(2)
                            root.getLocationOnScreen(location)
                            val screenWidth = AppUtils.getScreenWidth()
                            // The side is chosen by the view's centre. On a 1080 px screen, a 200
                            // px view at x 300 has its centre at 400, under 540, so it snaps to 0;
                            // at x 700 its centre is 800, so it snaps to 880.
                            val toLeft = location[0] + root.width / 2 < screenWidth / 2
                            val edge = screenWidth - root.width
                            val x = when (horizontal) {
                                Gravity.RIGHT -> if (toLeft) edge else 0
                                // With centred gravity, x is an offset from the middle, so the two
                                // edges lie half of edge to either side.
                                Gravity.CENTER_HORIZONTAL -> if (toLeft) -edge / 2 else edge / 2
                                else -> if (toLeft) 0 else edge
                            }
                            moveTo(x, params.y)
                        }
                    }
                }
            }
            // Every event is consumed, even when the params are null.
            true
        }
    }

    private fun moveTo(x: Int, y: Int) {
        // Both windows get the same x and y, then both are laid out again.
        for (params in listOf(menuParams, iconParams)) {
            params?.x = x
            params?.y = y
        }
        updateWindows()
    }
}
