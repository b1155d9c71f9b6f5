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

  public final String filePath;
  public final CardView cardView;
  public final FilesFragment.RecyclerViewAdapter.ViewHolder fragment;
  public final String path;
  public final String selfPath;

  public FileOptionsHandler(FilesFragment.RecyclerViewAdapter.ViewHolder fragment_, String filePath_, String selfPath_, CardView cardView_, String path_) {
    filePath = filePath_;
    cardView = cardView_;
    fragment = fragment_;
    path = path_;
    selfPath = selfPath_;
  }

  @Override
  public final Object invoke(Object text_, Object isGoBack_) {

    String text = (String)text_;
    // isGoBack must be a non-null Boolean, because unboxing a null throws NullPointerException.
    boolean isGoBack = (Boolean)isGoBack_;

    Intrinsics.checkNotNullParameter(text, "text");

    // Options are matched by their label text against localized strings, so a label must equal its
    // resource string exactly. A label that matches none of them does nothing.
    if(text.equals(fragment.fragment.getString(R.string.string180))) {
      String caption = fragment.fragment.getString(R.string.string16);
      Intrinsics.checkNotNullExpressionValue(caption, "getString(...)");
      // Returns the chosen file to whoever asked for one (FrameFragment's open card) and closes.
      AppUtils.showMessageDialog(caption, () -> {
        EventBus.send(new FilePath(Constants.rootPath + selfPath));
        AppState.finishCurrentActivity(AppState.instance);
        return Unit.INSTANCE;
      }, () -> Unit.INSTANCE);
    } else if(text.equals(fragment.fragment.getString(R.string.string195))) {
        AppState appState = AppState.instance;
        // AppState.instance must be set before an option opens a fragment. Otherwise this throws
        // UninitializedPropertyAccessException.
        if(appState == null) {
          Intrinsics.throwUninitializedPropertyAccessException("instance");
          throw null;
        }
        // Within this branch the local name fragment hides the ViewHolder field.
        Fragment fragment = new FileEditFragment();
        fragment.setArguments(BundleKt.bundleOf(new Pair<>("selfpath", this.selfPath),
                new Pair<>("path", this.path)));
        appState.openFragment(fragment);
    } else if(text.equals(fragment.fragment.getString(R.string.string135))) {
        // The derived name is passed to ClickActionFunction and also prefills the input.
        String originalName = AppUtils.substringBetween(this.filePath, null, ".", false, true);
        String caption = fragment.fragment.getString(R.string.string135);
        Intrinsics.checkNotNullExpressionValue(caption, "getString(...)");
        // The new name keeps the extension.
        AppUtils.showInputDialog(caption, name -> {
          if (!name.isEmpty()) {
            AppUtils.renameFile(selfPath, name + filePath.substring(originalName.length()));
            fragment.fragment.loadFiles();
          }
          return Unit.INSTANCE;
        }, fragment.fragment.getString(R.string.string136), originalName);
    } else if(text.equals(fragment.fragment.getString(R.string.string167))) {
        String s = fragment.fragment.getString(R.string.string196);
        Intrinsics.checkNotNullExpressionValue(s, "getString(...)");
        // filePath is the only format argument, so string196 should hold exactly one placeholder.
        String message_ = String.format(s, Arrays.copyOf(new Object[]{this.filePath}, 1));
        AppUtils.showMessageDialog(message_, () -> {
          AppUtils.deleteRecursively(selfPath);
          fragment.fragment.loadFiles();
          return Unit.INSTANCE;
        }, () -> Unit.INSTANCE);
    } else if(text.equals(fragment.fragment.getString(R.string.string123))) {
        AppState appState = AppState.instance;
        if(appState == null)
        {
          Intrinsics.throwUninitializedPropertyAccessException("instance");
          throw null;
        }
        FilesFragment fragment_ = new FilesFragment();
        String name = fragment_.getClassName();
        // The nested FilesFragment gets className suffixed with $1, so X becomes X$1. It opens
        // with view type 10 and path under the key pfilepath.
        Intrinsics.checkNotNullParameter(name + "$1", "<set-?>");
        fragment_.setClassName(name + "$1");
        fragment_.setArguments(BundleKt.bundleOf(new Pair<>("viewtype", 10), new Pair<>("pfilepath", this.path)));
        appState.openFragment(fragment_);
    }

    return Unit.INSTANCE;
  }

}
