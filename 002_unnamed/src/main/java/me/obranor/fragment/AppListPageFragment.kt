package me.obranor.fragment

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import me.obranor.R
import unnamed.AppInfo
import unnamed.AppUtils
import unnamed.BaseFragment
import unnamed.BaseRecyclerViewAdapter
import unnamed.FragmentAppListBinding
import unnamed.ItemAppBinding
import unnamed.ViewModel

class AppListPageFragment : BaseFragment<FragmentAppListBinding>(){

    val iconCache = HashMap<String, Drawable>()
    lateinit var  adapter:AppListAdapter
    var searchText = ""

    override fun onBindingCreated() {
        (parentFragment as ApplistFragment).fragments.add(this)
        binding.recyclerView.layoutManager = AppUtils.createLinearLayoutManager()
        adapter = AppListAdapter(this)
        binding.recyclerView.adapter = adapter

        binding.footer.onClickListener = {
            findNavController().navigate(R.id.action_global_addAppPageFragment)
        }
    }

    class AppListAdapter(val fragment: AppListPageFragment) : BaseRecyclerViewAdapter<AppInfo>(0) {

        override fun prepareItem(
            holder: RecyclerView.ViewHolder,
            position: Int,
            item: AppInfo?
        ) {
            with(holder as AppViewHolder){
                item?.let {
                    viewModel.value.liveData().ˈˑˑʼיʼ(it)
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
                    // The position is read at click time rather than bind time, so it follows the
                    // item if the list has shifted since binding.
                    updateItemAt(holder.adapterPosition)
                }
            }
        }

        override fun handleItem(item: AppInfo) {
            // Nothing to do for app items
        }

        class AppViewHolder(val fragment: AppListPageFragment, val binding: ItemAppBinding) : RecyclerView.ViewHolder(binding.root) {
            val viewModel = lazy {
                ViewModel(null)
            }

            init {
                // The observer is tied to the fragment's view lifecycle, so it is removed when the
                // view is destroyed.
                viewModel.value.liveData().observe(fragment.viewLifecycleOwner) {

                }
            }
        }
    }
}
