/*
 * Shows a store screen with a side list of saved subscriptions and a main list of remote
 * repositories that the search box filters by id. refview resets the header and, when no
 * repository list is held, reads a saved store address. It starts each load as a coroutine kept in
 * pendingJobs, and applyFilter then fills the list and header from Constants.remoteRepositories
 * and Constants.storeConfig. Tapping a subscription, or an address posted on the EventBus as a
 * StringHolder, makes that entry the only default one. The list and address are then saved through
 * Storage, both held values are cleared and refview runs again. Both adapters bind rows through a
 * per-holder SharedViewModel whose observed data updates the row views.
 */
package me.obranor.fragment

import android.content.Context
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import me.obranor.common.Constants
import me.obranor.common.Storage
import me.obranor.jshook.R
import unnamed.ActionClickListener
import unnamed.ApkInstallTask
import unnamed.AppState
import unnamed.AppUtils
import unnamed.BaseFragment
import unnamed.BaseRecyclerViewAdapter
import unnamed.EventBus
import unnamed.FragmentStoreBinding
import unnamed.FragmentStoreItemBinding
import unnamed.FragmentStoreLeftItemBinding
import unnamed.ObserverFunction
import unnamed.PageClickListener
import unnamed.RemoteRepository
import unnamed.RepositoryEntry
import unnamed.SharedViewModel
import unnamed.StringHolder

class StoreFragment : BaseFragment<FragmentStoreBinding>() {

    /**
     * Both adapters are created in onBindingCreated, and refview and applyFilter use them, so
     * neither may run before it.
     */
    lateinit var adapter: StoreAdapter
    lateinit var subAdapter: SubAdapter

    /**
     * Current search text, set on every keystroke and reset to empty when the search view closes;
     * applyFilter trims it and compares it case-insensitively.
     */
    var query = ""

    /**
     * Holds the Job returned for each load that refview starts.
     */
    val pendingJobs = ArrayList<Job>()

    override fun onBindingCreated() {
        binding.recyclerView.layoutManager = AppUtils.createLinearLayoutManager()
        binding.subRecyclerView.layoutManager = AppUtils.createLinearLayoutManager()

        adapter = StoreAdapter(this)
        subAdapter = SubAdapter(this)

        binding.recyclerView.adapter = adapter
        binding.subRecyclerView.adapter = subAdapter
        // Pull-to-refresh forces a reload of the base address and ends the refresh indicator at
        // once, without waiting for the load to finish.
        binding.storeList.setOnRefreshListener { refview(true); it.finishRefresh() }
        binding.button.setOnClickListener(ActionClickListener(this, 0))
        binding.addButton.setOnClickListener {
            // The entered text is trimmed and reaches ApkInstallTask only if AppUtils.isHttpUrl
            // accepts it; any other input is dropped without a message.
            AppUtils.showInputDialog(getString(R.string.string236), { url ->
                if (AppUtils.isHttpUrl(url.trim())) ApkInstallTask(url.trim(), 1).invoke()
            }, getString(R.string.string87), null)
        }
        binding.deleteButton.setOnClickListener(ActionClickListener(this, 1))
        binding.refreshButton.setOnClickListener { refview(true) }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first keeps items from piling up each time the menu is built again.
        menu.clear()

        val searchView = SearchView(requireActivity(), null)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Returning false leaves submit handling to the SearchView, since filtering
                // already happens on each change.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                query = newText
                applyFilter()
                return false
            }
        })

        // Closing the search resets the filter, and returning false lets the SearchView run its
        // default close behaviour.
        searchView.setOnCloseListener { query = ""; applyFilter(); false }

        // The search item needs no handling in onOptionsItemSelected because its action view does
        // the work.
        val item = menu.add(requireContext().getString(R.string.string85))
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
        item.setIcon(R.drawable.ic_search)
        item.actionView = searchView

        // onOptionsItemSelected finds this item by comparing titles, so both places must use the
        // same string resource.
        menu.add(requireContext().getString(R.string.string235))
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
    }

    override fun onResumeDelayed() {
        setupToolbar(
            binding.appBar.toolbar,
            requireContext().getString(R.string.string88), false, true
        )
        // Resuming shows held data and does not force a reload of the base address.
        refview(false)
    }

    fun refview(force: Boolean) {
        // The subscription column is only widened when there are subscriptions to show
        if (Constants.subscriptions.size > 0) {
            (binding.emptyLayout.layoutParams as LinearLayout.LayoutParams).width =
                AppUtils.dpToPx(100)
            subAdapter.setItems(Constants.subscriptions)
        } else {
            (binding.emptyLayout.layoutParams as LinearLayout.LayoutParams).width =
                AppUtils.dpToPx(10)
        }
        // Only a launched load sets this to false; if it is still true here at the end,
        // applyFilter runs at once with whatever data is held.
        var needFilter = true

        // The header, title, count and buttons are reset to placeholders here, and applyFilter
        // restores them only if a store config is held.
        binding.headerText.text = "."
        binding.headerText.visibility = View.GONE

        binding.titleText.text = "..."
        binding.countText.text = "0"
        binding.addButton.visibility = View.GONE
        binding.deleteButton.visibility = View.GONE
        binding.subtitleText.visibility = View.GONE

        // With no repository list held, the list is hidden and the saved address, if there is one,
        // is loaded.
        if (Constants.remoteRepositories == null) {
            binding.storeList.visibility = View.GONE
            EmptyPageFragment.showContent(this)

            // Reads the saved store address; an unreadable entry is removed
            val savedUrl: String? = try {
                val cursor = Storage.dbHelper.readableDatabase.query(
                    "storage",
                    arrayOf("value"),
                    "key = ?",
                    arrayOf("storeurl"),
                    null,
                    null,
                    null
                )
                // Only the first matching row is read, and an empty result gives null.
                if (cursor.count != 0) {
                    cursor.moveToNext()
                    val value = cursor.getString(0)
                    cursor.close()
                    // A null stored value fails this cast, so the catch below removes the key.
                    value as String
                } else {
                    cursor.close()
                    null
                }
            } catch (e: Exception) {
                Storage.remove("storeurl")
                null
            }
            // An empty saved address starts no load.
            if (savedUrl != null && savedUrl.isNotEmpty()) {
                pendingJobs.add(AppUtils.launchCoroutine {
                    needFilter = false
                    // Each load gets a fresh BooleanRef and is followed by applyFilter so that the
                    // list shows the new data.
                    loadRefview(savedUrl, Ref.BooleanRef())
                    applyFilter()
                })
            }
        }

        // A forced refresh loads the base address even if a saved-address load was started above,
        // so two loads can run at once.
        if (force) {
            if (Constants.baseUrl.isNotEmpty()) {
                pendingJobs.add(AppUtils.launchCoroutine {
                    needFilter = false
                    loadRefview(Constants.baseUrl, Ref.BooleanRef())
                    applyFilter()
                })
            }
        }

        if (needFilter) {
            applyFilter()
        }
    }

    fun applyFilter() {
        // A null repository list stays null, so the adapter receives null and the empty page is
        // shown.
        val repos = Constants.remoteRepositories?.let { list ->
            if (query.isNotEmpty()) {
                // For example, the query " Foo " matches an id such as "my.FOO.repo", because both
                // sides are lowercased and the query is trimmed.
                list.filter { it.getId().lowercase().contains(query.trim().lowercase()) }
            } else {
                list
            }
        }
        adapter.setItems(repos)
        if (repos != null && repos.isNotEmpty()) {
            binding.storeList.visibility = View.VISIBLE
            EmptyPageFragment.showContent(this)
        } else {
            binding.storeList.visibility = View.GONE
            // The empty message is formatted with a newline as its argument.
            EmptyPageFragment.showEmpty(
                this,
                binding.emptyView.id,
                requireContext().getString(R.string.string234).format("\n")
            )
        }

        // Without a store config, the header keeps the placeholders that refview set.
        val repo = Constants.storeConfig ?: return
        binding.subtitleText.visibility = View.VISIBLE
        val title = repo.getTitle()
        if (title.isNotEmpty()) {
            // Without an icon the first letter of the title stands in for it
            if (!AppUtils.isHttpUrl(repo.getUrl())) {
                // For example, the title "Tools" shows "T" in the header.
                binding.headerText.text = title.substring(0, 1)
                binding.headerText.visibility = View.VISIBLE
            }
            binding.titleText.text = title
        }

        val url = repo.getUrl()
        // The same url decides between this icon and the initial letter set above.
        if (AppUtils.isHttpUrl(url)) {
            binding.iconView.visibility = View.VISIBLE
            Glide.with(requireActivity()).load(url).into(binding.iconView)
        }
        if (repo.getId().isNotEmpty()) {
            binding.addButton.visibility = View.VISIBLE
        }
        if (repo.getRsync().isNotEmpty()) {
            binding.deleteButton.visibility = View.VISIBLE
        }
        // Only a positive value replaces the "0" that refview set.
        if (repo.getDefault() > 0) {
            binding.countText.text = repo.getDefault().toString()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Items are told apart by title, because both were added without ids.
        when (item.title) {
            requireContext().getString(R.string.string235) -> {
                AppState.instance.openFragment(SubscriptionListFragment())
            }
        }
        // Returns false even after it opens the subscription list.
        return false
    }

    override fun onInitialize() {
        // A new store address becomes the selected subscription and the store is reloaded
        EventBus.on<StringHolder> { event ->
            val subscription = RepositoryEntry()
            subscription.id = AppUtils.generateUuid()
            subscription.title = "#" + (Constants.subscriptions.size + 1)
            subscription.url = event.value
            subscription.default = true
            // Clearing the default flag on every older entry leaves only the new one marked.
            for (item in Constants.subscriptions) {
                item.default = false
            }
            Constants.subscriptions.add(subscription)
            Storage.put("storesub", Constants.subscriptions, true)
            // Clearing both held values makes refview take its path that hides the list and loads
            // from the saved address.
            Constants.remoteRepositories = null
            Constants.storeConfig = null
            Storage.put("storeurl", event.value, false)
            refview(false)
        }
    }

    class StoreAdapter(val fragment: StoreFragment) :
        BaseRecyclerViewAdapter<RemoteRepository>(0) {
        override fun createItemView(
            context: Context,
            parent: ViewGroup
        ): RecyclerView.ViewHolder {
            val binding =
                FragmentStoreItemBinding.inflate(
                    fragment.layoutInflater,
                    parent,
                    false
                )
            return StoreViewHolder(fragment, binding).apply {
                itemBinding.layout.setOnClickListener(PageClickListener(7, this))
                val layout = itemBinding.layout
                // The card dims to 0.6 alpha while pressed and returns to full alpha on any other
                // event; returning false leaves the event to the click listener.
                AppUtils.setTouchHandler(layout) { view, event -> view.alpha = if (event.action == MotionEvent.ACTION_DOWN) 0.6f else 1f; false }
            }
        }

        override fun prepareItem(item: RemoteRepository?) {}

        /** The last card gets no bottom margin and every other card gets 10dp. */
        override fun onBindItem(holder: RecyclerView.ViewHolder, position: Int, item: RemoteRepository?) {
            val storeHolder = holder as StoreViewHolder
            val itemBinding = storeHolder.itemBinding
            // A null item leaves the holder showing its previous data.
            item?.let { storeHolder.model.value.data.value = it }
            if (itemCount - 1 == position) {
                (itemBinding.card.layoutParams as RecyclerView.LayoutParams).bottomMargin =
                    AppUtils.dpToPx(0)
            } else {
                (itemBinding.card.layoutParams as RecyclerView.LayoutParams).bottomMargin =
                    AppUtils.dpToPx(10)
            }
        }

        class StoreViewHolder(fragment: StoreFragment, val itemBinding: FragmentStoreItemBinding) : RecyclerView.ViewHolder(itemBinding.root) {
            /**
             * Each holder owns its own SharedViewModel, which is created on its first use in init.
             */
            val model: Lazy<SharedViewModel> = lazy { SharedViewModel() }

            init {
                // Observing with the fragment's view lifecycle ties updates to that view, and an
                // empty title falls back to the id.
                model.value.data.observe(fragment.viewLifecycleOwner, Observer {
                    val repo = it as RemoteRepository
                    itemBinding.titleView.text = repo.title.ifEmpty { repo.id }
                    itemBinding.idView.text = repo.id
                })
            }
        }
    }

    class SubAdapter(val fragment: StoreFragment) : BaseRecyclerViewAdapter<RepositoryEntry>(0) {
        override fun createItemView(
            context: Context,
            parent: ViewGroup
        ): RecyclerView.ViewHolder {
            val binding =
                FragmentStoreLeftItemBinding.inflate(
                    fragment.layoutInflater,
                    parent,
                    false
                )
            return SubViewHolder(fragment, binding).apply {
                // layoutPosition picks the item at the tapped row's current place in the layout.
                itemBinding.textView.setOnClickListener {
                    // The tapped subscription becomes the only selected one and its store is loaded
                    val subscription = getItems()[layoutPosition]
                    // The comparison is by identity, so an equal but separate entry is not marked
                    // as default.
                    for (item in Constants.subscriptions) item.default = item === subscription
                    Storage.put("storesub", Constants.subscriptions, true)
                    Constants.remoteRepositories = null
                    Constants.storeConfig = null
                    Storage.put("storeurl", subscription.url, false)
                    fragment.refview(false)
                }
            }
        }

        override fun prepareItem(item: RepositoryEntry?) {}

        override fun onBindItem(holder: RecyclerView.ViewHolder, position: Int, item: RepositoryEntry?) {
            val subHolder = holder as SubViewHolder
            val itemBinding = subHolder.itemBinding
            item?.let { subHolder.model.value.data.value = it }
            // This is the reverse of StoreAdapter: only the last row gets a 10dp bottom margin and
            // every other row gets none.
            if (itemCount - 1 == position) {
                (itemBinding.layout.layoutParams as RecyclerView.LayoutParams).bottomMargin =
                    AppUtils.dpToPx(10)
            } else {
                (itemBinding.layout.layoutParams as RecyclerView.LayoutParams).bottomMargin =
                    AppUtils.dpToPx(0)
            }
        }

        class SubViewHolder(@JvmField val fragment: StoreFragment, @JvmField val itemBinding: FragmentStoreLeftItemBinding) : RecyclerView.ViewHolder(itemBinding.root) {
            val model: Lazy<SharedViewModel> = lazy { SharedViewModel() }

            init {
                // Whenever the model's data changes, ObserverFunction is built with this holder
                // and invoked with the new value.
                model.value.data.observe(fragment.viewLifecycleOwner, Observer { ObserverFunction(9, this).invoke(it) })
            }
        }
    }
}
