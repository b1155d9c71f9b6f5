/*
 * Acts as a two-argument callback that takes the label of the option picked for one file and a
 * Boolean flag, and runs the action whose string resource, read from the holder's fragment, equals
 * that label. The five actions are: sending the file's path after a confirmation, editing it in a
 * new FileEditFragment, renaming it, deleting it after a confirmation, and opening a FilesFragment
 * for its full path. Rename and delete reload the fragment's file list once done. A label matching
 * none of the five does nothing, and every branch that completes returns Unit.INSTANCE.
 */
package unnamed;

import androidx.cardview.widget.CardView;
import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;

import java.util.Arrays;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import me.obranor.common.Constants;

import me.obranor.fragment.FilesFragment;
import me.obranor.jshook.R;

/** Handles the option chosen for a file, matched by the option's label text. */
public final class FileOptionsHandler implements Function2 {

  public final String fileName;
  public final CardView cardView;
  public final FilesFragment.RecyclerViewAdapter.ViewHolder holder;
  public final String path;
  public final String selfPath;

  /**
   * The parameter order differs from the field order: name goes to fileName, relativePath to
   * selfPath and fullPath to path.
   */
  public FileOptionsHandler(FilesFragment.RecyclerViewAdapter.ViewHolder viewHolder, String name, String relativePath, CardView card, String fullPath) {
    fileName = name;
    cardView = card;
    holder = viewHolder;
    path = fullPath;
    selfPath = relativePath;
  }

  @Override
  public final Object invoke(Object selected, Object checked) {

    String text = (String)selected;
    // checked must be a non-null Boolean, because unboxing a null throws NullPointerException.
    boolean isChecked = (Boolean)checked;

    Intrinsics.checkNotNullParameter(text, "text");

    // The branches are exclusive, so at most one action runs per call.
    if(text.equals(holder.fragment.getString(R.string.string180))) {
      String caption = holder.fragment.getString(R.string.string16);
      Intrinsics.checkNotNullExpressionValue(caption, "getString(...)");
      // Returns the chosen file to whoever asked for one (FrameFragment's open card) and closes.
      AppUtils.showMessageDialog(caption, () -> {
        // The posted path is Constants.rootPath with selfPath appended as is, so selfPath is
        // relative to that root.
        EventBus.send(new FilePath(Constants.rootPath + selfPath));
        AppState.finishCurrentActivity(AppState.instance);
        return Unit.INSTANCE;
      }, () -> Unit.INSTANCE);
    } else if(text.equals(holder.fragment.getString(R.string.string195))) {
        AppState appState = AppState.instance;
        if(appState == null) {
          // The Kotlin intrinsic always throws, so the following throw only ends this branch for
          // the compiler.
          Intrinsics.throwUninitializedPropertyAccessException("instance");
          throw null;
        }
        Fragment editFragment = new FileEditFragment();
        // The edit fragment gets both the relative and the full path under the keys "selfpath" and
        // "path".
        editFragment.setArguments(BundleKt.bundleOf(new Pair<>("selfpath", this.selfPath),
                new Pair<>("path", this.path)));
        appState.openFragment(editFragment);
    } else if(text.equals(holder.fragment.getString(R.string.string135))) {
        // The name without its extension prefills the input.
        String baseName = AppUtils.substringBetween(this.fileName, null, ".", false, true);
        String caption = holder.fragment.getString(R.string.string135);
        Intrinsics.checkNotNullExpressionValue(caption, "getString(...)");
        // The new name keeps the extension.
        AppUtils.showInputDialog(caption, newName -> {
          // An empty input cancels the rename.
          if (!newName.isEmpty()) {
            // The old name's tail after baseName is kept, so with fileName "a.js" and baseName
            // "a", entering "b" renames to "b.js".
            AppUtils.renameFile(selfPath, newName + fileName.substring(baseName.length()));
            holder.fragment.loadFiles();
          }
          return Unit.INSTANCE;
        }, holder.fragment.getString(R.string.string136), baseName);
    } else if(text.equals(holder.fragment.getString(R.string.string167))) {
        String format = holder.fragment.getString(R.string.string196);
        Intrinsics.checkNotNullExpressionValue(format, "getString(...)");
        // fileName is the only format argument, so string196 should hold exactly one placeholder.
        String message = String.format(format, Arrays.copyOf(new Object[]{this.fileName}, 1));
        AppUtils.showMessageDialog(message, () -> {
          // The whole target is removed, including any contents below it, and then the list is
          // refreshed.
          AppUtils.deleteRecursively(selfPath);
          holder.fragment.loadFiles();
          return Unit.INSTANCE;
        }, () -> Unit.INSTANCE);
    } else if(text.equals(holder.fragment.getString(R.string.string123))) {
        AppState appState = AppState.instance;
        if(appState == null)
        {
          Intrinsics.throwUninitializedPropertyAccessException("instance");
          throw null;
        }
        FilesFragment filesFragment = new FilesFragment();
        String className = filesFragment.getClassName();
        filesFragment.setClassName(className + "$1");
        filesFragment.setArguments(BundleKt.bundleOf(new Pair<>("viewtype", 10), new Pair<>("pfilepath", this.path)));
        appState.openFragment(filesFragment);
    }

    return Unit.INSTANCE;
  }

}
