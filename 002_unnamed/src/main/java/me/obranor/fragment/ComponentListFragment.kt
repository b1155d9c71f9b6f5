/*
 * Shows a list of ComponentSettings in a RecyclerView, as one page of a parent ComponentsFragment.
 * When its binding is created, the fragment registers itself in the parent's pages, reads its
 * "type" argument and attaches a linear layout and a ComponentsAdapter. Each row holder keeps its
 * own ViewModelState and observes it, so binding a row is just a matter of setting that state's
 * data.
 */
package me.obranor.fragment

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import unnamed.AppUtils
import unnamed.BaseFragment
import unnamed.BaseRecyclerViewAdapter
import unnamed.ComponentItemBinding
import unnamed.ComponentListBinding
import unnamed.ComponentSettings
import unnamed.ObserverFunction
import unnamed.ViewModelState

class ComponentListFragment : BaseFragment<ComponentListBinding>() {

    /**
     * Stays 0 when the fragment has no arguments or no "type" entry.
     */
    @JvmField var contentType = 0
    @JvmField var searchText = ""

    lateinit var componentsFragment: ComponentsFragment
    lateinit var adapter: ComponentsAdapter

    override fun onBindingCreated() {
        // This cast throws if the fragment is not hosted as a child of a ComponentsFragment, so it
        // must be created inside one.
        componentsFragment = parentFragment as ComponentsFragment
        componentsFragment.pages.add(this)

        contentType = arguments?.getInt("type") ?: 0

        binding.recyclerView.layoutManager = AppUtils.createLinearLayoutManager()
        adapter = ComponentsAdapter(this, componentsFragment)
        binding.recyclerView.adapter = adapter
    }

    class ComponentsAdapter(
        val fragment: ComponentListFragment,
        val componentsFragment: ComponentsFragment
    ) : BaseRecyclerViewAdapter<ComponentSettings?>(0) {

        override fun createItemView(
            context: Context,
            parent: ViewGroup
        ): ComponentViewHolder {
            val binding = ComponentItemBinding.inflate(fragment.layoutInflater, parent, false)
            val holder = ComponentViewHolder(fragment, binding)
            return holder
        }

        /**
         * Holders are recycled, so the bottom margin is set on every bind: without the else
         * branch, a holder once shown last would keep its 20dp gap when reused mid-list.
         */
        override fun onBindItem(
            holder: RecyclerView.ViewHolder,
            position: Int,
            item: ComponentSettings?
        ) {
            // Safe only because createItemView builds every holder as a ComponentViewHolder.
            holder as ComponentViewHolder
            if (item != null) {
                // Setting the value fires the observer registered in the holder's init, which
                // passes the item to setLabelAndImage; a null item leaves the previous data
                // showing.
                holder.viewModel.value.data.value = item
            }
            // The last item gets extra space below it
            if (itemCount - 1 == position) {
                ((holder.binding.container.layoutParams) as RecyclerView.LayoutParams).bottomMargin =
                    AppUtils.dpToPx(20)
            } else {
                ((holder.binding.container.layoutParams) as RecyclerView.LayoutParams).bottomMargin =
                    AppUtils.dpToPx(0)
            }
        }

        override fun prepareItem(item: ComponentSettings?) {
        }

        class ComponentViewHolder(
            val fragment: ComponentListFragment, @JvmField val binding: ComponentItemBinding
        ) :
            RecyclerView.ViewHolder(binding.root) {

            val viewModel = lazy {
                ViewModelState<ComponentSettings?>()
            }

            init {
                // Reading viewModel.value here forces its creation at construction. The observer
                // follows the fragment's view lifecycle, so updates stop once that view is
                // destroyed.
                viewModel.value.data.observe(fragment.viewLifecycleOwner, ::setLabelAndImage)
            }

            private fun setLabelAndImage(settings: ComponentSettings?) {
                // Passes each observed value, together with this holder, to ObserverFunction.
                ObserverFunction(2, this).invoke(settings)
            }
        }
    }
}
