/*
 * Tracks the app's open activities and a list of fragments, and sends navigation and toasts
 * through whichever activity is last in the list. Constructing an AppState sets the companion's
 * instance, which the static toast helpers need before they are called. openFragment appends a
 * fragment and then starts ViewActivity, while showToast and dismissToast replace the fragment
 * tagged "toast" in the active activity's fragment manager.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import me.obranor.common.Constants
import me.obranor.jshook.R
import me.obranor.jshook.activity.ViewActivity
import kotlin.reflect.KClass

class AppState {
	@JvmField val fragments = ArrayList<Fragment>()
	@JvmField val activities = ArrayList<Activity>()

	init {
		instance = this
	}

	/**
	 * Treats the last entry in activities as the active one, and returns null when the list is
	 * empty or that entry is not a BaseActivity.
	 */
	fun getActiveActivity(): BaseActivity? {
		return activities.lastOrNull() as? BaseActivity
	}

	fun requireActiveActivity(): BaseActivity {
		return getActiveActivity() ?: error("No active activity in AppState")
	}

	val supportFragmentManager: FragmentManager
		get() = requireActiveActivity().supportFragmentManager

	fun findFragmentByTag(tag: String): Fragment? = getActiveActivity()?.supportFragmentManager?.findFragmentByTag(tag)

	fun openFragment(target: Any) {
		dismissToast()

		// A KClass is built through its no-argument constructor. Any other kind of target returns
		// without opening anything.
		val fragment: Fragment = when (target) {
			is KClass<*> -> {
				(target.java.getConstructor().newInstance()
				as Fragment)
			}

			is Fragment -> target

			else -> return
		}

		// Throws ClassCastException if the fragment is not a BaseFragment.
		val baseFragment = fragment as BaseFragment<*>
		val lastFragment = fragments.lastOrNull() as? BaseFragment<*>

		// Avoid opening same fragment twice in a row
		if (lastFragment?.className == baseFragment.className) {
			return
		}

		// The fragment is added even when there is no active activity, in which case no
		// ViewActivity is started.
		fragments.add(fragment)

		getActiveActivity()?.let { context ->
			context.startActivity(
				Intent(
					context,
					ViewActivity::class.java
				)
			)
		}
	}

	companion object {

		lateinit var instance: AppState

		// Returns true when the root core is connected; otherwise optionally shows a toast and returns false
		@JvmStatic
		fun checkCoreConnected(showToast: Boolean): Boolean {
			if (!Constants.coreConnected) {
				if (showToast) {
					showToast(AppUtils.getAppContext().getString(R.string.string7))
					return false
				}
				return false
			}
			return true
		}

		@JvmStatic
		fun finishCurrentActivity(appState: AppState) {
			// The loop body runs at most once, so only the last activity is finished.
			while (true) {
				val activity = appState.getActiveActivity() ?: break
				activity.finish()
				break
			}
		}

		/** Shows [msg] in the app's toast, in place of the one shown before. */
		@JvmStatic
		fun showToast(msg: String) {
			// Needs instance to be set, and throws through requireActiveActivity when no
			// BaseActivity is active.
			dismissToast()
			val fragment = ToastFragment()
			fragment.arguments = bundleOf("msg" to msg)
			instance.supportFragmentManager
				.beginTransaction()
				.add(fragment, "toast")
				.commitAllowingStateLoss()
		}

		@JvmStatic
		fun dismissToast() {
			val fragment = instance.findFragmentByTag("toast")
			if (fragment != null) {
				(fragment as ToastFragment).dismiss()
			}
		}
	}
}
