/*
 * Serves a list to RecyclerView for one row layout: subclasses build holders and bind items, while
 * every callback reads rows through getItems, which turns the stored list into a mutable copy
 * once.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerViewAdapter<T>(viewType: Int): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	private var items: List<T> = emptyList()
	
	override fun getItemCount(): Int = getItems().size
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return createItemView(parent.context, parent)
	}
	
	override fun getItemViewType(position: Int): Int {
		val item = getItems()[position]
		prepareItem(item)
		// All rows share type 0; the lookup only lets prepareItem see each item RecyclerView asks
		// about.
		return 0
	}
	
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		onBindItem(holder, position, getItems()[position])
	}
	
	fun getItems() = when (val items = items) {
		is MutableList -> items
		else -> items.toMutableList().also { this.items = it }
	}
	
	fun setItems(items: List<T>?) {
		// A null list becomes an empty list.
		this.items = items ?: emptyList()
		notifyDataSetChanged()
	}
	
	abstract fun onBindItem(holder: RecyclerView.ViewHolder, position: Int, item: T?)
	abstract fun createItemView(context: Context, parent: ViewGroup): RecyclerView.ViewHolder
	open fun prepareItem(item: T?) {}
}
