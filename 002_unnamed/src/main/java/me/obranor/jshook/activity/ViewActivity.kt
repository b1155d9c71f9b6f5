/*
 * On first creation it adds the queued fragment under the tag "view". After recreation it finds
 * the restored fragment by that tag and appends it to AppState's list again. onDestroy removes
 * both the activity and the held fragment from the shared lists.
 */
package me.obranor.jshook.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import me.obranor.jshook.R
import unnamed.ActivityMainBinding
import unnamed.AppState
import unnamed.BaseActivity

/**
 * Hosts a sub-screen: the fragment that AppState.openFragment queued last.
 */
class ViewActivity : BaseActivity() {
    private var fragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityMainBinding.inflate(layoutInflater, null, false).root)
        AppState.instance.activities.add(this)
        if (savedInstanceState == null) {
            // With nothing queued, the activity finishes right away. It is still registered in
            // activities until onDestroy removes it.
            val queued = AppState.instance.fragments.lastOrNull() ?: return finish()
            fragment = queued
            supportFragmentManager.beginTransaction().add(R.id.nav_host_fragment, queued, "view").commit()
        } else {
            fragment = supportFragmentManager.findFragmentByTag("view")?.also { AppState.instance.fragments.add(it) }
        }
    }

    override fun onDestroy() {
        AppState.instance.activities.remove(this)
        AppState.instance.fragments.remove(fragment)
        super.onDestroy()
    }
}
