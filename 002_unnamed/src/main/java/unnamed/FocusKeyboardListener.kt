/*
 * Shows the soft keyboard when a view gains focus and toggles it again when focus is lost,
 * fetching the input method manager from the app context on each change.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

class FocusKeyboardListener : View.OnFocusChangeListener {
    override fun onFocusChange(focusedView: View?, focused: Boolean) {
        val inputMethodManager: InputMethodManager
        // Toggle the soft keyboard along with the focus change
        if (focused) {
            inputMethodManager =
                    AppUtils.getAppContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Shows with a forced flag; if the keyboard is already up, the toggle only hides it
            // when it was shown implicitly.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        } else {
            inputMethodManager =
                    AppUtils.getAppContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
        }
    }
}
