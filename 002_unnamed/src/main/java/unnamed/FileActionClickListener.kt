package unnamed

import android.view.View
import androidx.core.os.bundleOf
import com.google.android.material.card.MaterialCardView
import me.obranor.common.Constants
import me.obranor.fragment.FilesFragment
import me.obranor.fragment.FrameFragment

/**
 * The open card of a frame row (action 1): a file is chosen in the app's folder (FilesFragment,
 * view type 10), which sends it back as a FilePath; FrameFragment then installs it as this row's
 * frame.
 */
class FileActionClickListener(
    val holder: FrameFragment.FrameAdapter.FrameViewHolder,
    val adapter: FrameFragment.FrameAdapter,
    val cardView: MaterialCardView,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val info = adapter.getItems()[holder.adapterPosition]
        val frame = Token()
        frame.setType(info.name)
        frame.setId(info.name + AppUtils.generateUuid())
        holder.fragment.pendingFrame = frame
        val filesFragment = FilesFragment()
        filesFragment.arguments = bundleOf("viewtype" to 10, "pfilepath" to Constants.rootPath)
        AppState.instance.openFragment(filesFragment)
    }
}
