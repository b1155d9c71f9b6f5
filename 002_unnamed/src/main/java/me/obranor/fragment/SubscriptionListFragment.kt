/*
 * Shows the entries of the shared Constants.subscriptions list as a searchable RecyclerView
 * screen, where the user can add, rename, re-point and delete them. Each edit changes that list in
 * place and then calls saveList. saveList writes the whole list to Storage and re-runs filterList,
 * so the stored copy and the screen both follow the in-memory list. filterList narrows the list by
 * the current search text and switches between the list and the empty page. Each row holder
 * observes its own view model, which onBindItem fills, and its click handlers act on whatever
 * entry the row shows when tapped.
 */
package me.obranor.fragment

import android.content.Context
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import me.obranor.common.Constants
import me.obranor.common.Storage
import me.obranor.jshook.R
import unnamed.AppState
import unnamed.AppUtils
import unnamed.BaseFragment
import unnamed.BaseRecyclerViewAdapter
import unnamed.EntryViewModel
import unnamed.FragmentStoreSubscriptionBinding
import unnamed.ItemSubscriptionBinding
import unnamed.ObserverFunction
import unnamed.RepositoryEntry

class SubscriptionListFragment : BaseFragment<FragmentStoreSubscriptionBinding>() {

    /**
     * Set in onBindingCreated; filterList uses it, so filterList must not run before the binding
     * is created.
     */
    lateinit var adapter: SubscriptionAdapter
    /**
     * Raw search text as typed. An empty value means no filtering.
     */
    var query = ""

    override suspend fun prepareData() {
        filterList()
    }

    /**
     * Creates the adapter that filterList and prepareData depend on.
     */
    override fun onBindingCreated() {
        val toolbar = binding.appBar.toolbar
        val title = requireContext().getString(R.string.string235)
        setupToolbar(toolbar, title, true, true)

        binding.list.layoutManager = AppUtils.createLinearLayoutManager()
        adapter = SubscriptionAdapter(this)
        binding.list.adapter = adapter
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first keeps repeated menu creation from adding a second search field and a
        // second add item.
        menu.clear()
        val searchView = SearchView(requireActivity())
        // Filtering runs on every keystroke. Submitting the query does nothing extra.
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                query = newText

                filterList()
                return false
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }
        })

        // Returning true overrides the SearchView's default close handling, so closing neither
        // clears the text nor collapses the view by itself.
        searchView.setOnCloseListener { true }
        val item = menu.add(requireContext().getString(R.string.string85))
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
        item.setIcon(R.drawable.ic_search)
        item.setActionView(searchView)
        menu.add(requireContext().getString(R.string.string236))
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
    }

    /**
     * Saves the full list, not the filtered view, so entries hidden by the search are still
     * stored.
     */
    fun saveList() {
        Storage.instance.put("storesub", Constants.subscriptions, true)
        filterList()
    }

    /**
     * Matching is case-insensitive under Locale.ROOT, and the query is trimmed. For example, the
     * query " Foo " matches the title "my food list".
     */
    fun filterList() {
        var list: List<RepositoryEntry> = Constants.subscriptions
        // A query of only spaces passes this check but trims to an empty string, which every title
        // contains, so all entries are shown.
        if (query.isNotEmpty()) {
            list = list.filter { subscription ->
                subscription.title.lowercase(Locale.ROOT)
                    .contains(query.trim().lowercase(Locale.ROOT))
            }
        }

        // The adapter receives either the shared list itself or a filtered copy of it.
        adapter.setItems(list)
        if (list.isNotEmpty()) {
            binding.list.visibility = View.VISIBLE
            EmptyPageFragment.showContent(this)
        } else {
            binding.list.visibility = View.GONE
            EmptyPageFragment.showEmpty(this)
        }
    }

    /**
     * Items are told apart by title, so only the add item matches. The search item falls through
     * to the empty branch, and the method returns false in every case.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.title) {
            requireContext().getString(R.string.string236) -> {
                AppUtils.showInputDialog(
                    requireContext().getString(R.string.string236),
                    {
                        // The URL also serves as the new entry's title until the user renames it.
                        val urlString = it.trim()
                        if (AppUtils.isHttpUrl(urlString)) {
                            if (Constants.subscriptions.find { item -> item.url == urlString } == null) {
                                Constants.subscriptions.add(RepositoryEntry(urlString, urlString))
                                saveList()
                            } else {
                                AppUtils.launchCoroutine {
                                    AppState.showToast(requireContext().getString(R.string.duplicate))
                                }
                            }
                        } else {
                            AppUtils.launchCoroutine {
                                AppState.showToast(requireContext().getString(R.string.invaliduri))
                            }
                        }
                    },
                    requireContext().getString(R.string.string87),
                    null
                )
            }

            else -> {}
        }

        return false
    }

    /**
     * The row holders are created by createItemView, and the click handlers call back into the
     * fragment to change and save the list.
     */
    class SubscriptionAdapter(val fragment: SubscriptionListFragment) :
        BaseRecyclerViewAdapter<RepositoryEntry>(0) {

        override fun onBindItem(holder: RecyclerView.ViewHolder, position: Int, item: RepositoryEntry?) {
            val subscriptionHolder = holder as SubscriptionViewHolder
            val itemBinding = subscriptionHolder.binding
            if (item != null) {
                // A null item leaves the holder's previous entry in place.
                subscriptionHolder.viewModel.entry.value = item
            }

            // Extra spacing below the last item only
            if (itemCount - 1 == position) {
                (itemBinding.root.layoutParams as RecyclerView.LayoutParams).bottomMargin = AppUtils.dpToPx(10)
            } else {
                (itemBinding.root.layoutParams as RecyclerView.LayoutParams).bottomMargin = AppUtils.dpToPx(0)
            }
        }

        override fun prepareItem(item: RepositoryEntry?) {

        }

        /**
         * The handlers read holder.binding.data when clicked rather than when created, because
         * recycled holders show different entries over time.
         */
        override fun createItemView(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
            val binding = ItemSubscriptionBinding.inflate(fragment.layoutInflater, parent, false)
            val holder = SubscriptionViewHolder(fragment, binding)
            val itemBinding = holder.binding
            itemBinding.titleView.setOnClickListener {
                fragment.apply {

                    AppUtils.showInputDialog(
                        "Set new cache name",
                        {
                            // The list entry is looked up through the bound object with indexOf,
                            // so it is found by equality. The title is then changed in place.
                            val index = Constants.subscriptions.indexOf(holder.binding.data)
                            Constants.subscriptions[index].title = it
                            saveList()
                        },
                        null,
                        holder.binding.data?.title
                    )
                }
            }

            // Removes the first entry equal to the bound one, then saves and redraws.
            itemBinding.deleteButton.setOnClickListener {
                fragment.apply {
                    Constants.subscriptions.remove(holder.binding.data)
                    saveList()
                }
            }

            itemBinding.editButton.setOnClickListener {
                fragment.apply {
                    AppUtils.showInputDialog(
                        "Set new cache uri",
                        {
                            val index = Constants.subscriptions.indexOf(holder.binding.data)
                            Constants.subscriptions[index].url = it
                            saveList()
                        },
                        null,
                        holder.binding.data?.url
                    )
                }
            }

            itemBinding.rsyncButton.setOnClickListener {
            }

            return holder
        }

        /**
         * The holder's binding.data is set only through its view model's observer.
         */
        class SubscriptionViewHolder(
            val fragment: SubscriptionListFragment,
            @JvmField val binding: ItemSubscriptionBinding
        ) : RecyclerView.ViewHolder(binding.root) {

            /**
             * The init block reads this at once, so the lazy view model is created together with
             * the holder.
             */
            val viewModel by lazy { EntryViewModel() }

            init {
                // The observer is tied to the fragment's view lifecycle, so holders must be
                // created while the fragment's view exists.
                viewModel.entry.observe(fragment.viewLifecycleOwner) {
                    binding.data = it
                    ObserverFunction(10, this).invoke(it)
                }
            }
        }
    }
}
