/*
 * Shows a short message in a dialog pinned near the bottom of the screen that closes itself after
 * 1.5 seconds. onCreate sets the style, onCreateDialog places the window, and onCreateView fills
 * in the "msg" argument and starts the timed dismissal.
 */
package unnamed

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import kotlinx.coroutines.delay
import me.obranor.jshook.R

class ToastFragment : AppDialogFragment() {

    /** [ToastBinding] view binding */
    private lateinit var binding: ToastBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ToastBinding.inflate(layoutInflater, null, false)
        binding.messageText.text = arguments?.getString("msg")
        // Alpha 170 of 255 makes the black card about two-thirds opaque.
        binding.card.setCardBackgroundColor(Color.argb(170, 0, 0, 0))
        AppUtils.launchCoroutine {
            delay(1_500)
            // Skips dismiss when isDismissed is already set.
            if (!isDismissed) dismiss()
        }
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.AppDialogFragmentNoBg)
        // Back presses and outside touches cannot close it, so the timer closes it.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.apply {
            setBackgroundDrawable(null)
            val params = attributes
            // Assignment replaces any flags already set rather than adding to them.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.gravity = Gravity.BOTTOM
            // With BOTTOM gravity, y lifts the window 100 dp above the bottom edge.
            params.y = AppUtils.dpToPx(100)
            attributes = params
        }
        return dialog
    }

}
