package me.obranor.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import me.obranor.jshook.R

/**
 * The empty or error page: a message put into a container of a screen (tag "empty") in place of
 * content that isn't there.
 */
class EmptyPageFragment : Fragment(R.layout.fragment_empty) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.getString("msg")?.let { (view as TextView).text = it }
    }

    companion object {
        /** Shows the page in [containerId] of [fragment], with [message] or the default text. */
        @JvmStatic
        @JvmOverloads
        fun showEmpty(fragment: Fragment, containerId: Int = R.id.mainlayout, message: String? = null) {
            if (!fragment.isAdded) return
            val fm = fragment.childFragmentManager
            fm.findFragmentByTag("empty")?.let { fm.beginTransaction().remove(it).commitNowAllowingStateLoss() }
            val page = EmptyPageFragment()
            page.arguments = bundleOf("msg" to message)
            fm.beginTransaction().add(containerId, page, "empty").commitAllowingStateLoss()
        }

        /** Removes the page from [fragment], if shown. */
        @JvmStatic
        fun showContent(fragment: Fragment) {
            if (!fragment.isAdded) return
            val fm = fragment.childFragmentManager
            fm.findFragmentByTag("empty")?.let { fm.beginTransaction().remove(it).commitAllowingStateLoss() }
        }
    }
}
