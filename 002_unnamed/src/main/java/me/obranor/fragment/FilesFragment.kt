package me.obranor.fragment

import android.content.Context
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import me.obranor.common.Constants
import me.obranor.jshook.R
import unnamed.AppUtils
import unnamed.BaseFragment
import unnamed.BaseRecyclerViewAdapter
import unnamed.FileItem
import unnamed.FileItemBinding
import unnamed.FileLongClickListener
import unnamed.FileOptionsHandler
import unnamed.FragmentFilesBinding
import unnamed.ObserverFunction
import unnamed.ViewModelState

/**
 * Files under the app's folder (Constants.rootPath). Arguments: "viewtype" (1 the file list with
 * rename and delete on long press, 2 the script files of the package "packagename", 10 a folder
 * "pfilepath" to choose a file from) and "packagename". Row 0 is the parent folder.
 */
class FilesFragment : BaseFragment<FragmentFilesBinding>() {
    @JvmField var viewType = 1

    /** The top folder shown, ending with "/"; [pathList] are the folders opened below it. */
    lateinit var rootPath: String
    @JvmField val pathList = ArrayList<String>()
    @JvmField var fileList: List<FileItem> = ArrayList()
    lateinit var adapter: RecyclerViewAdapter

    override fun onBindingCreated() {
        viewType = arguments?.getInt("viewtype", 1) ?: 1
        val packageName = arguments?.getString("packagename")
        rootPath = arguments?.getString("pfilepath")
            ?: (Constants.rootPath + if (packageName != null) "script/$packageName/" else "script/")
        setupToolbar(binding.appBar.toolbar, packageName ?: getString(R.string.files_title), showBackButton = true, toolbarMenu = true)
        binding.recyclerView.layoutManager = AppUtils.createLinearLayoutManager()
        adapter = RecyclerViewAdapter(this)
        binding.recyclerView.adapter = adapter
        loadFiles()
    }

    /** The folder shown now. */
    fun currentPath() = rootPath + pathList.joinToString("/")

    /** [path] (below [rootPath]) as the AppUtils file helpers take it: relative to Constants.rootPath. */
    fun relativePath(path: String) = (rootPath + path).removePrefix(Constants.rootPath)

    fun loadFiles() {
        val folder = File(currentPath())
        folder.mkdirs()
        val files = folder.listFiles()?.sortedWith(compareBy({ !it.isDirectory }, { it.name })) ?: emptyList()
        fileList = listOf(FileItem("..", 0, true, 0)) + files.map { FileItem(it.name, it.lastModified(), it.isDirectory, it.length()) }
        adapter.setItems(fileList)
    }

    /** Row 0 goes up a folder, a folder opens, a file shows its options. */
    fun openItem(holder: RecyclerViewAdapter.ViewHolder) {
        val position = holder.adapterPosition
        val item = fileList[position]
        if (position == 0) {
            if (pathList.isNotEmpty()) {
                pathList.removeAt(pathList.size - 1)
                loadFiles()
            }
        } else if (item.isDirectory) {
            pathList.add(item.name)
            loadFiles()
        } else {
            val path = pathList.joinToString("/") + "/" + item.name
            val options = ArrayList<Any>()
            if (viewType == 10) options.add(getString(R.string.string180))
            options.add(getString(R.string.string195))
            options.add(getString(R.string.string135))
            options.add(getString(R.string.string167))
            val handler = FileOptionsHandler(holder, item.name, relativePath(path), holder.binding.card, rootPath + path)
            AppUtils.showPopupMenu(holder.binding.menuAnchor, item.name, options) { text, checked -> handler.invoke(text, checked) }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        menu.add(getString(R.string.files_create)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.title == getString(R.string.files_create)) {
            AppUtils.showInputDialog(getString(R.string.files_create), {
                ObserverFunction(3, this).invoke(it)
                loadFiles()
            }, getString(R.string.files_name), null)
        }
        return false
    }

    class RecyclerViewAdapter(val fragment: FilesFragment) : BaseRecyclerViewAdapter<FileItem>(0) {
        override fun createItemView(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
            val holder = ViewHolder(fragment, FileItemBinding.inflate(fragment.layoutInflater, parent, false))
            holder.binding.card.setOnClickListener { fragment.openItem(holder) }
            holder.binding.card.setOnLongClickListener(FileLongClickListener(holder, this))
            return holder
        }

        override fun onBindItem(holder: RecyclerView.ViewHolder, position: Int, item: FileItem?) {
            item?.let { (holder as ViewHolder).viewModel.value.data.value = it }
        }

        class ViewHolder(@JvmField val fragment: FilesFragment, @JvmField val binding: FileItemBinding) :
            RecyclerView.ViewHolder(binding.root) {
            val viewModel = lazy { ViewModelState<FileItem>() }

            init {
                viewModel.value.data.observe(fragment.viewLifecycleOwner) { ObserverFunction(4, this).invoke(it) }
            }
        }
    }
}
