/*
 * Handles the choice picked from a file entry's option menu in the files list. The selected label
 * is compared with string135 to rename the file, or with string167 to delete it after
 * confirmation. Each branch works on the path resolved through the holder's fragment and reloads
 * the list when done.
 */
package unnamed;

import java.util.Arrays;

import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import me.obranor.fragment.FilesFragment;
import me.obranor.jshook.R;

public final class FileNameCallback implements Function2 {
    public final String path;
    public final FilesFragment.RecyclerViewAdapter.ViewHolder holder;
    public final String fileName;

    public FileNameCallback(FilesFragment.RecyclerViewAdapter.ViewHolder holder, String fileName, String path) {
        super();
        this.holder = holder;
        this.fileName = fileName;
        this.path = path;
    }

    @Override
    public final Object invoke(Object selected, Object checked) {
        String option = ((String) selected);
        ((Boolean) checked).booleanValue();
        Intrinsics.checkNotNullParameter(option, "it2");
        Fragment fragment = this.holder.fragment;
        // Options are matched by their localized label text, so the menu must offer exactly these
        // strings.
        if(option.equals(fragment.getString(R.string.string135))) {
            String title = fragment.getString(R.string.string135);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
            // The input starts with the file's current name; string189 is its hint.
            AppUtils.showInputDialog(title, newName -> {
                // An empty name is ignored, which leaves the file and the list unchanged.
                if (!newName.isEmpty()) {
                    AppUtils.renameFile(this.holder.fragment.relativePath(this.path), newName);
                    this.holder.fragment.loadFiles();
                }
                return Unit.INSTANCE;
            }, fragment.getString(R.string.string189), this.fileName);
        }
        else if(option.equals(fragment.getString(R.string.string167))) {
            String format = fragment.getString(R.string.string194);
            Intrinsics.checkNotNullExpressionValue(format, "getString(...)");
            // The name is the only format argument, so it fills the first placeholder of
            // string194.
            String message = String.format(format, Arrays.copyOf(new Object[]{this.fileName}, 1));
            // The first callback confirms: it deletes the path recursively, including any contents
            // of a directory, then reloads. The second is the cancel path and does nothing.
            AppUtils.showMessageDialog(message, () -> {
                AppUtils.deleteRecursively(this.holder.fragment.relativePath(this.path));
                this.holder.fragment.loadFiles();
                return Unit.INSTANCE;
            }, () -> Unit.INSTANCE);
        }

        // An option that matches neither label does nothing and still returns Unit.
        return Unit.INSTANCE;
    }
}
