package unnamed

import android.content.DialogInterface
import androidx.fragment.app.DialogFragment

/** Base of the app's dialogs; knows whether it was dismissed. */
open class AppDialogFragment : DialogFragment() {
    var isDismissed = false

    override fun onDismiss(dialog: DialogInterface) {
        isDismissed = true
        super.onDismiss(dialog)
    }
}
