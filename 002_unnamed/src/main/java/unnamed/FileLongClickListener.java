/*
 * Handles a long press on a file row by showing a popup menu with two options titled with the
 * item's name, but only when the fragment's viewType is 1, the row is past position 0 and the item
 * is editable. The chosen option goes to a FileNameCallback that receives the holder, file name
 * and joined path.
 */
package unnamed;

import android.view.View;

import java.util.Arrays;

import me.obranor.fragment.FilesFragment;
import me.obranor.jshook.R;

public final class FileLongClickListener implements View.OnLongClickListener {

  public final FilesFragment.RecyclerViewAdapter adapter;
  public final FilesFragment.RecyclerViewAdapter.ViewHolder holder;

  public FileLongClickListener(
      FilesFragment.RecyclerViewAdapter.ViewHolder holder,
      FilesFragment.RecyclerViewAdapter adapter
  ) {
    this.holder = holder;
    this.adapter = adapter;
  }

  @Override
  public final boolean onLongClick(View view) {
    int adapterPosition = holder.getAdapterPosition();
    FilesFragment fragment = holder.fragment;

    // The check "> 0" skips the first row and also -1, the position a detached holder reports.
    if(fragment.viewType == 1
        && adapterPosition > 0
        && adapter.getItems().get(adapterPosition).isEditable()) {
      // Full path: the current path segments joined with "/", then the file name
      String fileName = fragment.fileList.get(adapterPosition).getName();
      String path = String.join("/", fragment.pathList) + "/" + fileName;

      AppUtils.showPopupMenu(
          holder.binding.menuAnchor,
          adapter.getItems().get(adapterPosition).getName(),
          Arrays.asList(
              new String[] {
                  fragment.getString(R.string.string135),
                  fragment.getString(R.string.string167),
              }
          ),
          new FileNameCallback(holder, fileName, path)
      );
    }
    // The long press is consumed even when no menu is shown.
    return true;
  }
}
