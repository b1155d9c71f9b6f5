package unnamed;

import java.util.Arrays;

import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import me.obranor.fragment.FilesFragment;
import me.obranor.jshook.R;

public final class FileNameCallback implements Function2 {
    public final String name;
    public final FilesFragment.RecyclerViewAdapter.ViewHolder listener;
    public final String path;

    public FileNameCallback(FilesFragment.RecyclerViewAdapter.ViewHolder listener, String path, String name) {
        super();
        this.listener = listener;
        this.path = path;
        this.name = name;
    }

    @Override
    public final Object invoke(Object selected, Object checked) {
        String option = ((String) selected);
        ((Boolean) checked).booleanValue();
        Intrinsics.checkNotNullParameter(option, "it2");
        Fragment fragment = this.listener.fragment;
        if(option.equals(fragment.getString(R.string.string135))) {
            String title = fragment.getString(R.string.string135);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
            // The input dialog receives the current path as its last argument, after the string189
            // text.
            AppUtils.showInputDialog(title, newName -> {
                if (!newName.isEmpty()) {
                    AppUtils.renameFile(this.listener.fragment.relativePath(this.name), newName);
                    this.listener.fragment.loadFiles();
                }
                return Unit.INSTANCE;
            }, fragment.getString(R.string.string189), this.path);
        }
        else if(option.equals(fragment.getString(R.string.string167))) {
            String format = fragment.getString(R.string.string194);
            Intrinsics.checkNotNullExpressionValue(format, "getString(...)");
            // The path is the only format argument, so it fills the first placeholder of
            // string194.
            String message = String.format(format, Arrays.copyOf(new Object[]{this.path}, 1));
            AppUtils.showMessageDialog(message, () -> {
                AppUtils.deleteRecursively(this.listener.fragment.relativePath(this.name));
                this.listener.fragment.loadFiles();
                return Unit.INSTANCE;
            }, () -> Unit.INSTANCE);
        }

        return Unit.INSTANCE;
    }
}
