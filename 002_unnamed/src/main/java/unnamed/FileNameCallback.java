package unnamed;

import java.util.Arrays;

import androidx.fragment.app.Fragment;

import me.obranor.fragment.FilesFragment;
import me.obranor.jshook.R;

public final class FileNameCallback implements BinaryAction {
    public final String name;
    public final FilesFragment.FileAdapter.ViewHolder listener;
    public final String path;

    public FileNameCallback(FilesFragment.FileAdapter.ViewHolder listener, String path, String name) {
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
            AppUtils.showInputDialog(title, new ClickActionFunction(this.path, this.name, this.listener, 1), fragment.getString(R.string.string189), this.path);
        }
        else if(option.equals(fragment.getString(R.string.string167))) {
            String format = fragment.getString(R.string.string194);
            Intrinsics.checkNotNullExpressionValue(format, "getString(...)");
            // The path is the only format argument, so it fills the first placeholder of
            // string194.
            String message = String.format(format, Arrays.copyOf(new Object[]{this.path}, 1));
            AppUtils.showDialog(message, new LoadHookListTask(this.name, this.listener, 0), new DialogCallback(1), 8);
        }

        return Unit.INSTANCE;
    }
}
