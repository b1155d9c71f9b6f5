/*
 * Base fragment over a view binding that turns lifecycle callbacks into overridable hooks and sets
 * up transition animations and the toolbar. onActivityCreated sets pan-style soft input when
 * savedBundle is null, then calls onInitialize. onResume launches prepareData once per instance
 * and onResumeDelayed on every resume, each in a coroutine that first waits 250 ms when
 * savedBundle is null. onPause launches afterPause, and onDestroy calls onDestroying before the
 * framework's destroy.
 */
package unnamed

import android.os.Bundle
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.FragmentTransaction
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.delay
import com.google.android.material.appbar.MaterialToolbar
import me.obranor.jshook.R

open class BaseFragment<T : ViewBinding> : BaseBindingFragment<T>() {
    /**
     * Set on the first onResume, so prepareData is launched only once per fragment instance.
     */
    var resumeLaunched: Boolean = false

    var className: String = javaClass.name

    open fun goBack() {
        AppState.finishCurrentActivity(AppState.instance)
    }

    open suspend fun prepareData() {
    }

    open fun onResumeDelayed() {
    }

    /**
     * Open transitions load enter_in or enter_out and close transitions load exit_in or exit_out,
     * picked by the enter flag; any other transit returns null and gets no custom animation.
     */
    public final override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return when (transit) {
            FragmentTransaction.TRANSIT_FRAGMENT_OPEN -> {
                if (enter) AnimationUtils.loadAnimation(requireContext(), R.anim.enter_in)
                else AnimationUtils.loadAnimation(requireContext(), R.anim.enter_out)
            }

            FragmentTransaction.TRANSIT_FRAGMENT_CLOSE -> {
                if (enter) AnimationUtils.loadAnimation(requireContext(), R.anim.exit_in)
                else AnimationUtils.loadAnimation(requireContext(), R.anim.exit_out)
            }

            else -> null
        }
    }

    /**
     * The hosting activity must be a BaseActivity; otherwise the cast throws.
     */
    fun setupToolbar(
        toolbar: MaterialToolbar,
        title: String,
        showBackButton: Boolean = false,
        toolbarMenu: Boolean = false
    ) {
        toolbar.title = title
        (this.requireActivity() as BaseActivity).setSupportActionBar(toolbar)

        if (showBackButton) {
            val supportActionBar = (this.requireActivity() as BaseActivity).supportActionBar
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)

            toolbar.setNavigationOnClickListener(
                PageClickListener(1, this)
            )

            // The root view must be focusable and focused for its key listener to receive key
            // events; this is set up only with the back button.
            toolbar.rootView.apply {
                isFocusableInTouchMode = true
                requestFocus()
                setOnKeyListener(FragmentKeyListener(this@BaseFragment))
            }
        }

        if (toolbarMenu) {
            // With a menu the title keeps its default alignment; without one it is centered.
            setHasOptionsMenu(true)
        } else {
            toolbar.isTitleCentered = true
        }
    }

    public final override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // adjustWindowInput runs only on a first creation; onInitialize runs either way, after it.
        if (savedBundle == null) adjustWindowInput()
        onInitialize()
    }

    open fun adjustWindowInput() {
        requireActivity().getWindow()
            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    public final override fun onStart() {
        super.onStart()
    }

    public final override fun onDestroy() {
        // Subclass cleanup runs before super.onDestroy, while the fragment has not yet finished
        // its own destroy handling.
        onDestroying()
        super.onDestroy()
    }

    open fun onDestroying() {
    }

    public final override fun onPause() {
        super.onPause()
        // Because afterPause runs in a launched coroutine, it may still run after onPause has
        // returned.
        AppUtils.launchCoroutine {
            afterPause()
        }
    }

    public final override fun onResume() {
        super.onResume()
        if (!resumeLaunched) {
            resumeLaunched = true
            AppUtils.launchCoroutine {
                // The 250 ms wait (the enter animation) happens only on a first creation.
                if (savedBundle == null) delay(250)
                prepareData()
            }
        }
        // Launched on every resume and separate from the prepareData coroutine, so nothing here
        // makes onResumeDelayed wait for prepareData to finish.
        AppUtils.launchCoroutine {
            if (savedBundle == null) delay(250)
            onResumeDelayed()
        }
    }

    open fun afterPause() {
    }

    open fun onInitialize() {
    }
}
