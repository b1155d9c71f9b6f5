package unnamed

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import java.io.File
import me.obranor.jshook.R

/**
 * Edits a file's text. Arguments: "selfpath" (the file below Constants.rootPath) and "path" (its
 * full path). The toolbar's save writes the text back to the file.
 */
class FileEditFragment : BaseFragment<FragmentFileEditBinding>() {
    override fun onBindingCreated() {
        val path = requireArguments().getString("path")!!
        setupToolbar(binding.appBar.toolbar, File(path).name, showBackButton = true, toolbarMenu = true)
        binding.editText.setText(File(path).readText())
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        menu.add(getString(R.string.file_save)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.title == getString(R.string.file_save)) {
            AppUtils.writeBytesToFile(requireArguments().getString("selfpath")!!, binding.editText.text.toString().toByteArray())
            AppState.showToast(getString(R.string.string192))
        }
        return false
    }
}
