/*
 * Tests the Store tab end to end under Robolectric. Each test sets the served files and the
 * "storeurl" setting, starts StoreFragment, then works its views, menu items, input dialogs and
 * WebViews. It checks the listed rows, the shared Constants and Storage state, toasts and the
 * screens that open. Loads and reloads finish after the triggering call returns, so results are
 * awaited with waitFor or idle. Both markdown tests also check that a WebView showing fetched text
 * has file and content access off and that its page limits scripts to file: URLs.
 */
package store

import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.appcompat.widget.SearchView
import me.obranor.common.Constants
import me.obranor.common.Storage
import me.obranor.fragment.MarkdownFragment
import me.obranor.fragment.StoreDetailFragment
import me.obranor.fragment.StoreFragment
import me.obranor.fragment.StoreinfoPageAFragment
import me.obranor.fragment.StoreinfoPageBFragment
import me.obranor.fragment.SubscriptionListFragment
import me.obranor.jshook.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppState
import unnamed.RepositoryEntry

/** The Store tab's jobs, through StoreFragment as the app hosts it, against a local store server. */
@RunWith(RobolectricTestRunner::class)
class StoreTabTest : StoreHarness() {

    /**
     * Storeurl points at a config here, not a list: after loading, Constants.baseUrl is the list
     * URL, and the title and count come from the config. The count reads 3 while only two rows
     * show, so it is not the row count.
     */
    @Test
    fun loadsAStoreConfigAndItsListAndFiltersById() {
        serveStore()
        Storage.put("storeurl", url("/store.json"))
        val store = startStore()
        assertEquals(listOf("script.alpha", "script.beta"), rows(store))
        assertEquals("Test store", store.binding.titleText.text.toString())
        assertEquals("3", store.binding.countText.text.toString())
        assertEquals(url("/list.json"), Constants.baseUrl)

        val search = menuItem(store.binding.appBar.toolbar, R.string.string85).actionView as SearchView
        // The query " BETA" has a leading space and upper case yet still leaves only script.beta,
        // so the id filter trims the query and ignores case.
        search.setQuery(" BETA", false)
        assertEquals(listOf("script.beta"), rows(store))
    }

    @Test
    fun loadsAListUrlAndReloadsOnPullToRefresh() {
        // Storeurl can also point straight at a list, a JSON array of objects with an id, which is
        // shown without a config.
        files["/list.json"] = """[{"id":"one"}]"""
        Storage.put("storeurl", url("/list.json"))
        val store = startStore()
        assertEquals(listOf("one"), rows(store))

        files["/list.json"] = """[{"id":"one"},{"id":"two"}]"""
        // The served body changes before the pull, so only a fresh fetch can show "two". The
        // reload finishes later, hence the waitFor.
        store.binding.storeList.autoRefresh()
        waitFor { rows(store).size == 2 }
        assertEquals(listOf("one", "two"), rows(store))
    }

    @Test
    fun addButtonSubscribesSelectsAndLoadsAStoreAndTheLeftColumnSwitches() {
        serveStore()
        files["/other.json"] = """[{"id":"other.script"}]"""
        Constants.subscriptions.add(RepositoryEntry("first", url("/store.json")))
        Storage.put("storeurl", url("/store.json"))
        val store = startStore()
        assertEquals(View.VISIBLE, store.binding.addButton.visibility)

        store.binding.addButton.performClick()
        // The address is typed with spaces around it, and the stored url has none, so the input is
        // trimmed before it is saved.
        answerInput(" ${url("/other.json")} ")
        waitFor { rows(store) == listOf("other.script") }
        val added = Constants.subscriptions[1]
        assertEquals(url("/other.json"), added.url)
        // With one entry already present, the new one is titled "#2". It becomes the only default,
        // and both storeurl and the saved storesub text follow it.
        assertEquals("#2", added.title)
        assertTrue(added.default && !Constants.subscriptions[0].default)
        assertEquals(url("/other.json"), Storage.get<String>("storeurl"))
        assertTrue(Storage.getText("storesub")!!.contains("/other.json"))

        assertEquals(2, store.binding.subRecyclerView.adapter!!.itemCount)
        // Tapping view3 on the first left-column row selects that subscription again. The rows
        // return to store.json's scripts and the default flag moves back.
        store.binding.subRecyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.view3).performClick()
        waitFor { rows(store) == listOf("script.alpha", "script.beta") }
        assertTrue(Constants.subscriptions[0].default && !Constants.subscriptions[1].default)
    }

    @Test
    fun subscriptionsScreenAddsRenamesChangesAndDeletes() {
        val store = startStore()
        select(store, menuItem(store.binding.appBar.toolbar, R.string.string235))
        val subs = openQueued<SubscriptionListFragment>()
        val addItem = menuItem(subs.binding.appBar.toolbar, R.string.string236)

        select(subs, addItem)
        answerInput(url("/a.json"))
        assertEquals(1, Constants.subscriptions.size)
        // The same address with spaces around it still counts as a duplicate, so addresses are
        // compared after trimming.
        select(subs, addItem)
        answerInput(" ${url("/a.json")} ")
        assertEquals(subs.getString(R.string.duplicate), toastText())
        select(subs, addItem)
        // Text that is not an address gives the invaliduri toast. After both refusals the list
        // still holds one entry.
        answerInput("not an address")
        assertEquals(subs.getString(R.string.invaliduri), toastText())
        assertEquals(1, Constants.subscriptions.size)

        // This is a lambda so that each step reads the row as it is currently bound, after the
        // previous edit.
        val row = { subs.binding.list.findViewHolderForAdapterPosition(0)!!.itemView }
        row().findViewById<View>(R.id.title_view).performClick()
        answerInput("Mine")
        row().findViewById<View>(R.id.edit_button).performClick()
        answerInput(url("/b.json"))
        assertEquals("Mine", Constants.subscriptions[0].title)
        assertEquals(url("/b.json"), Constants.subscriptions[0].url)
        assertTrue(Storage.getText("storesub")!!.contains("Mine"))

        // Deleting the last entry empties the list, and storesub is saved as "[]".
        row().findViewById<View>(R.id.delete_button).performClick()
        assertEquals(0, Constants.subscriptions.size)
        assertEquals("[]", Storage.getText("storesub"))
    }

    @Test
    fun readmeRendersTheStoreMarkdownAndItsStoreLinkAddsTheStore() {
        serveStore()
        files["/readme.md"] = "# Readme\n[more](jshook://store?url=x)"
        files["/other.json"] = """[{"id":"other.script"}]"""
        Storage.put("storeurl", url("/store.json"))
        val store = startStore()
        store.binding.button.performClick()
        val readme = openQueued<MarkdownFragment>()
        waitFor { readme.binding.webView.visibility == View.VISIBLE }

        val web = shadowOf(readme.binding.webView)
        // The markdown is not loaded as a URL. The bundled asset page renders it, and the text
        // reaches the page only after onPageFinished.
        assertEquals("file:///android_asset/markdown/index.html", web.lastLoadedUrl)
        val assets = RuntimeEnvironment.getApplication().assets
        assertTrue(assets.open("markdown/index.html").reader().readText().contains("id=\"markdown\""))
        assertTrue(assets.open("markdown/marked.umd.js").reader().readText().contains("marked"))
        assertFetchedPageReachesNoFiles(readme.binding.webView)
        web.webViewClient.onPageFinished(readme.binding.webView, web.lastLoadedUrl)
        // After the page finishes, the bridge's jsonArrayInstance holds exactly one entry, the
        // served readme text.
        assertEquals(listOf(files["/readme.md"]), readme.webViewFun.jsonArrayInstance.toList())

        // The store link carries other.json URL-encoded. After the prompt is confirmed, it becomes
        // the single subscription, since none existed before, and its rows load.
        web.webViewClient.shouldOverrideUrlLoading(readme.binding.webView, request("jshook://store?url=" + Uri.encode(url("/other.json"))))
        confirm()
        waitFor { rows(store) == listOf("other.script") }
        assertEquals(url("/other.json"), Constants.subscriptions.single().url)
    }

    @Test
    fun storeRowOpensTheDetailOfItsRepository() {
        serveStore()
        files["/beta.md"] = "# Beta"
        Storage.put("storeurl", url("/store.json"))
        val store = startStore()
        (menuItem(store.binding.appBar.toolbar, R.string.string85).actionView as SearchView).setQuery("beta", false)
        // Filtering to beta puts script.beta at position 0. idle(50) lets the filter apply before
        // that row is looked up.
        idle(50)
        store.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.layout).performClick()
        val detail = openQueued<StoreDetailFragment>()
        // The detail pages are child fragments created after the detail opens, so page A is
        // awaited before it is read.
        waitFor { detail.childFragmentManager.fragments.any { it is StoreinfoPageAFragment } }
        val pageA = detail.childFragmentManager.fragments.filterIsInstance<StoreinfoPageAFragment>().single()
        assertEquals("script.beta", pageA.binding.firstText.text.toString())
        assertEquals("Bo", pageA.binding.thirdText.text.toString())

        detail.binding.viewPager.currentItem = 1
        // Moving to page 1 creates page B, whose WebView turns visible only once its markdown has
        // loaded.
        waitFor { detail.childFragmentManager.fragments.any { it is StoreinfoPageBFragment && it.binding.webView.visibility == View.VISIBLE } }
        val pageB = detail.childFragmentManager.fragments.filterIsInstance<StoreinfoPageBFragment>().single()
        val web = shadowOf(pageB.binding.webView)
        assertEquals("file:///android_asset/markdown/index.html", web.lastLoadedUrl)
        web.webViewClient.onPageFinished(pageB.binding.webView, web.lastLoadedUrl)
        assertEquals(listOf("# Beta"), pageB.webViewFun.jsonArrayInstance.toList())
        assertFetchedPageReachesNoFiles(pageB.binding.webView)
    }

    /** A page that renders fetched markdown reads no file or content URL, and runs none of its scripts. */
    private fun assertFetchedPageReachesNoFiles(view: WebView) {
        val settings = view.settings
        // File, file-URL and content access must all be off; any one of them true fails the check.
        assertFalse(settings.allowFileAccess || settings.allowFileAccessFromFileURLs || settings.allowContentAccess)
        val page = RuntimeEnvironment.getApplication().assets.open("markdown/index.html").reader().readText()
        // The meta tag is matched as exact text, so changing its quoting or attribute order in the
        // asset fails this check even if the policy is unchanged.
        assertTrue(page.contains("<meta http-equiv=\"Content-Security-Policy\" content=\"script-src file:\">"))
    }

    @Test
    fun telegramButtonOpensTheStoresTelegramLink() {
        serveStore()
        Storage.put("storeurl", url("/store.json"))
        val store = startStore()
        store.binding.deleteButton.performClick()
        assertEquals("tg://resolve?domain=teststore", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun readmeOfAStoreWithoutOneShowsItsToast() {
        // An empty list has no readme, so the readme button only shows the string256 toast and
        // queues no MarkdownFragment.
        files["/list.json"] = "[]"
        Storage.put("storeurl", url("/list.json"))
        val store = startStore()
        store.binding.button.performClick()
        idle(50)
        assertEquals(store.getString(R.string.string256), toastText())
        assertTrue(AppState.instance.fragments.none { it is MarkdownFragment })
    }

    @Test
    fun withNetworkOffNoStoreIsLoaded() {
        serveStore()
        // With the network off, loading stops before any request reaches the server: requestCount
        // stays 0 and the child fragment tagged "empty" is shown.
        Constants.networkEnabled = false
        Storage.put("storeurl", url("/store.json"))
        val store = startStore()
        assertEquals(store.getString(R.string.string232), toastText())
        assertEquals(0, server.requestCount)
        assertEquals(View.VISIBLE, store.childFragmentManager.findFragmentByTag("empty")!!.requireView().visibility)
    }

    /**
     * A bare request for shouldOverrideUrlLoading: a main-frame GET with a gesture, no redirect
     * and no headers, carrying only the link.
     */
    private fun request(link: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(link)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
