/*
 * Shows a list of apps in a RecyclerView. When the binding is created, the fragment registers
 * itself with its parent ApplistFragment and attaches a linear layout manager and an
 * AppListAdapter. The adapter pushes each bound AppInfo into a per-holder ViewModelState, whose
 * observer passes each new value to ObserverFunction. Tapping a row opens AppinfoFragment for that
 * row's package.
 */
package me.obranor.fragment

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import me.obranor.jshook.R
import unnamed.AppInfo
import unnamed.AppState
import unnamed.AppUtils
import unnamed.BaseFragment
import unnamed.BaseRecyclerViewAdapter
import unnamed.FragmentAppListPageBinding
import unnamed.ItemAppBinding
import unnamed.ObserverFunction
import unnamed.ViewModelState

class AppListPageFragment : BaseFragment<FragmentAppListPageBinding>(){

    @JvmField val iconCache = HashMap<String, Drawable>()
    lateinit var  adapter:AppListAdapter
    var searchText = ""

    override fun onBindingCreated() {
        (parentFragment as ApplistFragment).fragments.add(this)
        binding.recyclerView.layoutManager = AppUtils.createLinearLayoutManager()
        adapter = AppListAdapter(this)
        binding.recyclerView.adapter = adapter

        // The footer's target (the add-app page) is not in the program.
        binding.footer.setOnClickListener {
        }
    }

    class AppListAdapter(val fragment: AppListPageFragment) : BaseRecyclerViewAdapter<AppInfo>(0) {

        override fun onBindItem(
            holder: RecyclerView.ViewHolder,
            position: Int,
            item: AppInfo?
        ) {
            // Holders are recycled, so the margin is set in both branches. With 5 items, position
            // 4 gets 10 dp, and a holder that is later reused for position 0 is reset to 0 dp.
            with(holder as AppViewHolder){
                item?.let {
                    // A null item leaves the holder's previous AppInfo in place.
                    viewModel.value.data.value = it
                }
                // Only the last item gets extra space at the bottom
                if (itemCount - 1 == position) {
                    (binding.itemLayout.layoutParams as RecyclerView.LayoutParams).bottomMargin = AppUtils.dpToPx(10)
                } else {
                    (binding.itemLayout.layoutParams as RecyclerView.LayoutParams).bottomMargin = AppUtils.dpToPx(0)
                }
            }
        }

        override fun createItemView(context: Context, container: ViewGroup): RecyclerView.ViewHolder {
            val binding = ItemAppBinding.inflate(fragment.layoutInflater, container, false)
            return AppViewHolder(fragment, binding).also { holder ->
                holder.binding.appItem.setOnClickListener {
                    // The position is read when the row is clicked, not when the holder is
                    // created, so it matches the row the holder currently shows.
                    openAppAt(holder.adapterPosition)
                }
            }
        }

        override fun prepareItem(item: AppInfo?) {
            // Nothing to do for app items
        }

        /** Opens the app detail (hook settings) of the row at [position]. */
        fun openAppAt(position: Int) {
            val appinfoFragment = AppinfoFragment()
            appinfoFragment.arguments = bundleOf("packagename" to getItems()[position].packageName)
            AppState.instance.openFragment(appinfoFragment)
        }

        class AppViewHolder(@JvmField val fragment: AppListPageFragment, @JvmField val binding: ItemAppBinding) : RecyclerView.ViewHolder(binding.root) {
            val viewModel = lazy {
                ViewModelState<AppInfo>()
            }

            /**
             * Reading viewModel.value here creates the state when the holder is built. The
             * observer is registered with the fragment's view lifecycle owner.
             */
            init {
                viewModel.value.data.observe(fragment.viewLifecycleOwner) {
                    ObserverFunction(0, this).invoke(it)
                }
            }
        }
    }
}
