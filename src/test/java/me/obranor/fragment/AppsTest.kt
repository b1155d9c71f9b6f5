/*
 * Drives the app-list, app-detail, components and script-files screens under Robolectric. Each
 * test installs fake packages, opens MainActivity on the apps tab, and waits until the list's tab
 * titles carry counts; it then clicks rows, preferences, popups and dialogs and checks adapters,
 * Storage and files on disk. The private helpers chain the screens together: openApps, then
 * openAppinfo, then openScriptFiles, each reaching the next screen through openedScreen. Tests
 * that change the static Constants.rootPath restore it in finally.
 */
package me.obranor.fragment

import android.content.pm.ActivityInfo
import android.content.pm.ComponentInfo
import android.content.pm.ProviderInfo
import android.content.pm.ServiceInfo
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.preference.Preference
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.io.File
import me.obranor.common.Constants
import me.obranor.common.Storage
import me.obranor.jshook.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppInfo
import unnamed.EventBus
import unnamed.FileEditFragment
import unnamed.FridaSettings
import unnamed.OnloadEvent

@RunWith(RobolectricTestRunner::class)
class AppsTest {
    /**
     * Serves as the script root for the file tests, so created scripts land under it and are
     * deleted afterwards.
     */
    @get:Rule
    val temp = TemporaryFolder()

    @Before
    fun setUp() = connectCore()

    /**
     * Kept because the tests that open the detail screen still need the list behind it to check
     * the reload.
     */
    private lateinit var shownApplist: ApplistFragment

    private fun openApps(): ApplistFragment {
        val activity = startMain()
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.nav_apps
        lateinit var applist: ApplistFragment
        waitUntil {
            // Until the apps page has created its list fragment, the wait returns false instead of
            // failing.
            applist = activity.supportFragmentManager.findFragmentByTag("view")!!.childFragmentManager.fragments.filterIsInstance<ApplistFragment>().firstOrNull() ?: return@waitUntil false
            // A "(" in the first title means the counts are filled in, so the pages hold their
            // rows.
            applist.binding.tabLayout.getTabAt(0)?.text?.contains("(") == true
        }
        shownApplist = applist
        return applist
    }

    /**
     * Page index 0 picks the fragment whose "type" argument is 1 and index 1 picks type 2; the
     * names come back in adapter order.
     */
    private fun rows(applist: ApplistFragment, page: Int) =
        (applist.fragments.first { it.arguments?.getInt("type") == page + 1 }.adapter.getItems()).map(AppInfo::packageName)

    @Test
    fun listsUserAndSystemAppsHookedFirstSearchesAndReloads() {
        installPackage("com.example.alpha", "Alpha")
        installPackage("com.example.beta", "Beta")
        installPackage("com.example.gamma", "Gamma", system = true)
        // Marks beta as hooked, which moves it ahead of alpha in the user list below.
        Constants.hookSettings["com.example.beta"] = FridaSettings().apply { ishook = true }
        val applist = openApps()

        // Titles are the kind followed by the count: two user apps and one system app, since gamma
        // was installed as a system app.
        assertEquals("User(2)", applist.binding.tabLayout.getTabAt(0)!!.text.toString())
        assertEquals("System(1)", applist.binding.tabLayout.getTabAt(1)!!.text.toString())
        assertEquals(listOf("com.example.beta", "com.example.alpha"), rows(applist, 0))
        assertEquals(listOf("com.example.gamma"), rows(applist, 1))

        val search = applist.binding.appBar.toolbar.menu.getItem(0).actionView as SearchView
        // "ALP" still finds alpha, so matching ignores case; the list filters at once, with no
        // wait.
        search.setQuery("ALP", false)
        assertEquals(listOf("com.example.alpha"), rows(applist, 0))
        // The query is cleared so that the reload check below counts every row.
        search.setQuery("", false)

        installPackage("com.example.delta", "Delta")
        // The new package shows up only after OnloadEvent reloads the list, and the wait ends when
        // the title reads "User(3)".
        EventBus.send(OnloadEvent())
        waitUntil { applist.binding.tabLayout.getTabAt(0)!!.text.toString() == "User(3)" }
    }

    @Test
    fun appDetailSavesHookSettingsPerPackageAndReloadsTheList() {
        installPackage("com.example.alpha", "Alpha")
        installPackage("com.example.beta", "Beta")
        // With nothing hooked, row 1 of the user page is beta, as the next check confirms.
        val appinfo = openAppinfo(1)
        assertEquals("com.example.beta", appinfo.packageName)
        // Toggling "istop" saves the settings for this package under the "hook" key in Storage.
        appinfo.clickSetting("istop")

        assertTrue(Storage.get<HashMap<String, FridaSettings>>("hook")!!["com.example.beta"]!!.istop)
        val applist = shownApplist
        // Saving reloads the list, which puts beta first again.
        waitUntil { rows(applist, 0) == listOf("com.example.beta", "com.example.alpha") }
        val page = applist.fragments.first { it.arguments?.getInt("type") == 1 }
        // Only rows already laid out have a holder, and row 0 always is here.
        val first = page.binding.recyclerView.findViewHolderForAdapterPosition(0) as AppListPageFragment.AppListAdapter.AppViewHolder
        assertEquals(View.VISIBLE, first.binding.selectedBadge.visibility)
    }

    /**
     * Clicks the row's item on the user page and returns the detail screen that opens.
     */
    private fun openAppinfo(position: Int): AppinfoFragment {
        val applist = openApps()
        val page = applist.fragments.first { it.arguments?.getInt("type") == 1 }
        (page.binding.recyclerView.findViewHolderForAdapterPosition(position) as AppListPageFragment.AppListAdapter.AppViewHolder)
            .binding.appItem.performClick()
        return openedScreen(applist.requireActivity())
    }

    /**
     * The preferences live in the first child fragment; performClick runs the preference's click
     * handling as a tap would.
     */
    private fun AppinfoFragment.clickSetting(key: String) =
        (childFragmentManager.fragments.first() as AppinfoFragment.PreferenceFragment).findPreference<Preference>(key)!!.performClick()

    @Test
    fun componentsListsTheFourKindsWithCountsAndSearches() {
        val app = installPackage("com.example.alpha", "Alpha")
        // Ties each component to the app's package and ApplicationInfo.
        fun <T : ComponentInfo> component(info: T, name: String) = info.apply {
            packageName = app.packageName
            this.name = name
            applicationInfo = app.applicationInfo
        }
        app.activities = arrayOf(component(ActivityInfo(), "com.example.alpha.Main"), component(ActivityInfo(), "com.example.alpha.Settings"))
        app.services = arrayOf(component(ServiceInfo(), "com.example.alpha.Sync"))
        // Android describes receivers with ActivityInfo, so that class is reused here.
        app.receivers = arrayOf(component(ActivityInfo(), "com.example.alpha.Boot"))
        app.providers = arrayOf(component(ProviderInfo(), "com.example.alpha.Files").apply { authority = "com.example.alpha.files" })
        // Reinstalled after the arrays are set so that the package manager reports the components.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(app)
        val appinfo = openAppinfo(0)
        appinfo.clickSetting("components")

        val components = openedScreen<ComponentsFragment>(appinfo.requireActivity())
        val tabs = components.binding.tabLayout
        // Waits for the Providers title, then reads the other three titles in one go.
        waitUntil { tabs.getTabAt(3)?.text.toString() == "Providers(1)" }
        assertEquals(listOf("Activities(2)", "Services(1)", "Receivers(1)"), (0..2).map { tabs.getTabAt(it)!!.text.toString() })
        // The page whose contentType is 1 holds the activity names, as the check below shows.
        val activities = components.pages.first { it.contentType == 1 }
        assertEquals(listOf("com.example.alpha.Main", "com.example.alpha.Settings"), activities.adapter.getItems().map { it!!.name })

        (components.binding.appBar.toolbar.menu.getItem(0).actionView as SearchView).setQuery("sett", false)
        // "sett" keeps only Settings, so component search ignores case and matches part of the
        // name.
        assertEquals(listOf("com.example.alpha.Settings"), activities.adapter.getItems().map { it!!.name })
    }

    /**
     * Marks alpha as hooked, then opens its detail screen and its files screen in turn.
     */
    private fun openScriptFiles(): FilesFragment {
        installPackage("com.example.alpha", "Alpha")
        Constants.hookSettings["com.example.alpha"] = FridaSettings().apply { ishook = true }
        val appinfo = openAppinfo(0)
        appinfo.clickSetting("files")
        return openedScreen(appinfo.requireActivity())
    }

    /** The row of the first file (row 0 is the parent folder). */
    private fun MaterialToolbar.clickAction() = menu.performIdentifierAction(menu.getItem(0).itemId, 0)

    @Test
    fun filesEditsAScriptsText() {
        val root = Constants.rootPath
        // rootPath is static, so it is saved first and restored in finally; pointing it at the
        // temporary folder puts scripts under script/<package>.
        Constants.rootPath = temp.root.path + "/"
        try {
            val files = openScriptFiles()
            // The toolbar's first action asks for a name; answering "hook" creates hook.json.
            files.binding.appBar.toolbar.clickAction()
            answerInput("hook")
            // Tapping a file's card opens a popup whose "Edit" entry opens the editor.
            firstFile(files).binding.card.performClick()
            choosePopup("Edit")
            val edit = openedScreen<FileEditFragment>(files.requireActivity())
            // A new script starts out holding the package's hook settings as JSON.
            assertTrue(edit.binding.editText.text.contains("\"ishook\":true"))
            edit.binding.editText.setText("hook(1)")
            // In the editor the same first toolbar action saves the text back to the file.
            edit.binding.appBar.toolbar.clickAction()
            assertEquals("hook(1)", File(temp.root, "script/com.example.alpha/hook.json").readText())
        } finally {
            Constants.rootPath = root
        }
    }

    @Test
    fun filesCreatesRenamesAndDeletesThePackagesScripts() {
        val root = Constants.rootPath
        Constants.rootPath = temp.root.path + "/"
        try {
            val files = openScriptFiles()
            val folder = File(temp.root, "script/com.example.alpha")
            // The first row is skipped because it is the parent folder.
            fun names() = files.adapter.getItems().drop(1).map { it.name }

            files.binding.appBar.toolbar.clickAction()
            answerInput("hook")
            assertEquals(listOf("hook.json"), names())
            assertTrue(File(folder, "hook.json").readText().contains("\"ishook\":true"))

            firstFile(files).binding.card.performClick()
            choosePopup("Rename")
            // Renaming to "conf" keeps the ".json" extension.
            answerInput("conf")
            assertEquals(listOf("conf.json"), names())
            assertTrue(File(folder, "conf.json").exists())

            firstFile(files).binding.card.performClick()
            choosePopup("Delete")
            // Deleting asks for confirmation first; only the positive button removes the file.
            latestDialog().click(AlertDialog.BUTTON_POSITIVE)
            assertEquals(emptyList<String>(), names())
            assertFalse(File(folder, "conf.json").exists())
        } finally {
            Constants.rootPath = root
        }
    }
}
