/*
 * Waits 100 ms and then asks the input method manager to show the soft keyboard for the given text
 * field.
 */
package unnamed

import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.delay

suspend fun showSoftKeyboard(textField: TextInputEditText) {
    delay(100)
    val imm =
        AppUtils.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(textField, 0)
}
