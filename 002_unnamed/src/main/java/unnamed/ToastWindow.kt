package unnamed

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout

/** Toast system window */
class ToastWindow {

    /** Toast view */
    @JvmField var layout: LinearLayout? = null

    /** Listener for hide event */
    @JvmField var hideListener: (() -> Unit)? = null

    /** Listener for show event */
    @JvmField var showListener: (() -> Unit)? = null

    /** Whether the toast should animate */
    var animateOnShow = false

    /** Whether the toast is currently showing */
    var showing: Boolean = false

    /** Toast window parameters */
    @JvmField val layoutParams = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // From Android O, app overlay windows must use TYPE_APPLICATION_OVERLAY; older releases
        // only offer TYPE_SYSTEM_ALERT.
        @Suppress("DEPRECATION")
        WindowManager.LayoutParams(
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
        )
    } else {
        @Suppress("DEPRECATION")
        WindowManager.LayoutParams(
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
        )
    }.also {
        // The window wraps the toast view and is centered, so x and y set later are offsets from
        // that gravity.
        it.width = WindowManager.LayoutParams.WRAP_CONTENT
        it.height = WindowManager.LayoutParams.WRAP_CONTENT
        it.gravity = Gravity.CENTER
        it.windowAnimations = android.R.style.Animation_Toast
    }

    /** Resets [view]'s translation to the origin, if [animateOnShow] is set */
    fun animateToOrigin(view: View) {
        // The flag is cleared before animating, so the reset runs once per request until
        // animateOnShow is set again.
        if (animateOnShow) {
            animateOnShow = false
            val offsetX = ObjectAnimator.ofFloat(view, "translationX", 0F)
            val offsetY = ObjectAnimator.ofFloat(view, "translationY", 0F)
            AnimatorSet().apply {
                playTogether(offsetX, offsetY)
                // A zero duration makes the reset an immediate jump to the origin rather than a
                // visible slide.
                duration = 0
                start()
            }
        }
    }

    /** Sets toast's gravity [value], if [showing] then updates toast positions */
    fun setGravity(value: Int){
        layoutParams.gravity = value
        // Layout changes are pushed only while attached; a hidden toast gets them on the next
        // addView in show().
        if (showing)
            windowManager.updateViewLayout(layout, layoutParams)
    }

    /**
     * Stops and hides the toast window, if currently showing
     * @see ToastWindow::show
     */
    fun hide() {
        // The showing flag guards against removing the same view twice.
        if (!showing) return
        showing = false
        hideListener?.invoke()
        // Removal is synchronous, so show() can add the view again right away.
        windowManager.removeViewImmediate(layout)
    }

    /**
     * Starts and shows the toast window, if currently hidden
     * @see ToastWindow::hide
     */
    fun show() {
        // The showing flag guards against adding the same view twice.
        if (showing) return
        showing = true
        showListener?.invoke()
        windowManager.addView(layout, layoutParams)
    }

    val windowManager = AppUtils.getAppContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager

    /** Sets y toast's position [y], if [showing] then updates toast's positions */
    fun setY(y: Int) {
        layoutParams.y = y
        if (showing)
            windowManager.updateViewLayout(layout, layoutParams)
    }

    /** Sets x toast's position [x], if [showing] then updates toast's positions */
    fun setX(x: Int) {
        layoutParams.x = x
        if (showing)
            windowManager.updateViewLayout(layout, layoutParams)
    }
}
