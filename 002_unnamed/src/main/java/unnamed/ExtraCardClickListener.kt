package unnamed

import android.view.View
import me.obranor.common.Constants
import me.obranor.fragment.FrameFragment
import me.obranor.jshook.R

/** The extra card of a frame row (action 2): copies where the installed frame lies. */
class ExtraCardClickListener(
    val holder: FrameFragment.FrameAdapter.FrameViewHolder,
    val action: Int,
    val adapter: FrameFragment.FrameAdapter
) : View.OnClickListener {

    override fun onClick(view: View) {
        val token = Constants.installedFrames[adapter.getItems()[holder.adapterPosition].name] ?: return
        AppUtils.copyToClipboard(installedPath(token))
        AppUtils.showMessageDialog(holder.fragment.getString(R.string.frame_path_copied, installedPath(token)))
    }
}
