package unnamed

import android.view.View
import com.google.android.material.card.MaterialCardView
import me.obranor.common.Constants
import me.obranor.fragment.FrameFragment
import me.obranor.jshook.R

/** The detail card of a frame row: what is installed for it and where, or that nothing is. */
class ItemClickListener(
    val holder: FrameFragment.FrameAdapter.FrameViewHolder,
    val adapter: FrameFragment.FrameAdapter,
    val cardView: MaterialCardView
) : View.OnClickListener {

    override fun onClick(view: View) {
        val info = adapter.getItems()[holder.adapterPosition]
        val token = Constants.installedFrames[info.name]
        val fragment = holder.fragment
        AppUtils.showMessageDialog(
            if (token == null) fragment.getString(R.string.frame_not_installed)
            else fragment.getString(R.string.frame_detail_text, token.type, token.name, token.id, installedPath(token)),
            title = info.title
        )
    }
}

/** Where the frame of [token] lies: its folder, or its single file. */
fun installedPath(token: Token): String {
    val path = "/sdcard/Android/data/me.obranor.jshook/frame/${token.type}/${token.id}"
    // A single file keeps the name installFrame gave it: ".so" except for fridaserver and fridainject.
    return if (token.isFinished && token.type != "fridaserver" && token.type != "fridainject") "$path.so" else path
}
