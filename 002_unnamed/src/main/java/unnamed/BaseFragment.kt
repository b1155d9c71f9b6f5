package unnamed

import android.os.Bundle
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.appbar.MaterialToolbar
import me.obranor.jshook.R

open class BaseFragment<T : ViewBinding?> : BaseBindingFragment<T>() {
    var resumeLaunched: Boolean = false

    /**
     * javaClass is the runtime class, so subclasses get their own name here.
     */
    var className: String = javaClass.name

    open fun registerInstance() {
        AppState.finishCurrentActivity(AppState.instance)
    }

    open suspend fun prepareData() {
    }

    open fun onResumeDelayed() {
    }

    public final override fun onCreateAnimation(transit: Int, enter: Boolean): Animation? {
        // Only open and close transitions get custom animations; any other transit returns null.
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

    fun setupToolbar(
        toolbar: MaterialToolbar,
        title: String,
        snapScroll: Boolean = false,
        isTitleWhite: Boolean = false
    ) {
        toolbar.title = title
        (this.requireActivity() as BaseActivity).setSupportActionBar(toolbar)

        if (snapScroll) {
            val supportActionBar = (this.requireActivity() as BaseActivity).supportActionBar
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled()

            toolbar.setNavigationOnClickListener(
                ActionClickListener3(1, this)
            )

            // The root view must be focusable and focused for its key listener to receive key
            // events; this is set up only when snapScroll is true.
            toolbar.rootView.apply {
                isFocusableInTouchMode = true
                requestFocus()
                setOnKeyListener(FragmentKeyListener(this@BaseFragment))
            }
        }

        if (isTitleWhite) {
            // hintShown is set before the isAdded and night-mode check, so the refresh is
            // attempted at most once, even when that check fails.
            if (!hintShown) {
                hintShown = true
                if (isAdded && !isNightMode()) {
                    hostController.refresh()
                }
            }
        } else {
            toolbar.isTitleCentered = true
        }
    }

    public final override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // adjustWindowInput runs only when contentView is null; onInitialize runs either way,
        // after it.
        if (contentView == null) adjustWindowInput()
        onInitialize()
    }

    open fun adjustWindowInput() {
        requireActivity().getWindow()
            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    public final override fun onStart() {
        lifecycleStarted = true
        onPausing()
    }

    open fun onPausing() {
    }

    public final override fun onPause() {
        lifecycleStarted = true
        launchCoroutine {
            onPauseSuspend()
        }
    }

    public final override fun onResume() {
        lifecycleStarted = true
        // prepareData runs once per fragment instance, on the first resume only; onResumeDelayed
        // below runs on every resume.
        if (!resumeLaunched) {
            resumeLaunched = true
            launchCoroutine {
                // The awaitDelay(250) wait happens only while contentView is null.
                if (contentView == null) awaitDelay(250)
                prepareData()
            }
        }
        launchCoroutine {
            if (contentView == null) awaitDelay(250)
            onResumeDelayed()
        }
    }

    open fun onPauseSuspend() {
    }

    open fun onInitialize() {
    }
}
