package unnamed

import android.view.KeyEvent
import android.view.View

/** Back key on a sub-screen's view: leaves the screen as its toolbar's back arrow does. */
class FragmentKeyListener(private val fragment: BaseFragment<*>) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) return false
        if (event.action == KeyEvent.ACTION_UP) fragment.goBack()
        return true
    }
}
