package unnamed

import android.content.DialogInterface
import android.view.KeyEvent

/** Keeps a dialog open on the back key. */
class BackKeyListener : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean =
        keyCode == KeyEvent.KEYCODE_BACK
}
