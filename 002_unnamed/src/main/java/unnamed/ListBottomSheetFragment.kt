/*
 * Shows the strings passed in the "list" argument as a bottom sheet, one row per string, and
 * copies a row's text to the clipboard when it is tapped. onCreateView reads the arguments, closes
 * the sheet when the list is empty, and hands the strings to ListAdapter. Each ListViewHolder
 * keeps its text in a view model's LiveData, observed with the fragment's view lifecycle. Binding
 * an item therefore only sets that value, and the observer updates the title.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import me.obranor.jshook.R

class ListBottomSheetFragment : BottomSheetDialogFragment() {
    lateinit var binding: BottomSheetListBinding
    lateinit var adapter: ListAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheet)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the content view

        binding = BottomSheetListBinding.inflate(layoutInflater, null, false)
        // Missing arguments fall back to an empty list and no tip, so they lead to the dismiss
        // path below.
        val list = arguments?.getStringArrayList("list") ?: ArrayList()
        val isTip = arguments?.getBoolean("istip") ?: false

        // Nothing to show: close the sheet
        if (list.isEmpty()) {
            dismiss()
            return binding.root
        }

        if (isTip) {
            binding.tipView.visibility = View.VISIBLE
        }
        binding.recyclerView.layoutManager = AppUtils.createLinearLayoutManager()
        adapter = ListAdapter(this)
        binding.recyclerView.adapter = adapter

        // Adjust the RecyclerView's height based on the number of items
        if (list.count() <= 3) {
            val layoutParams = binding.recyclerView.layoutParams as LinearLayout.LayoutParams
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        // Set the items in the adapter
        adapter.setItems(list)
        return binding.root
    }

    class ListAdapter(val fragment: ListBottomSheetFragment) : BaseRecyclerViewAdapter<Any?>(0) {
        override fun createItemView(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
            val binding = BottomSheetItemBinding.inflate(fragment.layoutInflater, parent, false)
            val viewHolder = ListViewHolder(fragment, binding)
            // The click copies whatever string the holder's LiveData currently holds, which is the
            // last one bound to it.
            viewHolder.binding.view.setOnClickListener { AppUtils.copyToClipboard(viewHolder.state.value.liveData.value!!) }
            return viewHolder
        }

        class ListViewHolder(val fragment: ListBottomSheetFragment, val binding: BottomSheetItemBinding) : RecyclerView.ViewHolder(binding.root) {
            val state = ViewState { BottomSheetItemViewModel() }
            init {
                state.value.liveData.observe(fragment.viewLifecycleOwner) { binding.title.text = it }
            }
        }

        override fun prepareItem(item: Any?) {
        }

        override fun onBindItem(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
            val listHolder = holder as ListViewHolder
            val text = item as String?

            val binding = listHolder.binding
            // A null item leaves the previous text in place, because the LiveData is only set for
            // non-null strings.
            if (text != null) {
                listHolder.state.value.liveData.value = text
            }
            // Every row but the last gets a 10 dp bottom gap: with 4 items, positions 0 to 2 get
            // 10 dp and position 3 gets 0.
            if (itemCount - 1 == position)
                (binding.layout.layoutParams as RecyclerView.LayoutParams).bottomMargin = AppUtils.dpToPx(0)
            else
                (binding.layout.layoutParams as RecyclerView.LayoutParams).bottomMargin = AppUtils.dpToPx(10)
        }
    }
}
