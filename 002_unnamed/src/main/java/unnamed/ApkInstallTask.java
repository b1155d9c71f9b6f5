/*
 * Runs one of two actions, chosen by mode, when invoked as a Kotlin no-argument function. Mode 0
 * hands the file at path to the system package installer through a VIEW intent. Any other mode
 * posts the path on the EventBus, then shows a ToastFragment with a string resource through the
 * AppState activity. Each path either returns Unit or throws.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;
import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;

import java.io.File;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import me.obranor.jshook.R;

public final class ApkInstallTask implements Function0<Unit> {
    public final int mode;
    public final String path;

    public ApkInstallTask(String path, int mode) {
        this.mode = mode;
        this.path = path;
    }

    @Override
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        switch (mode) {
            case 0: {
                File file = new File(path);
                // If the file is missing, mode 0 does nothing and still returns Unit.
                if (file.exists()) {
                    Uri uri;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        uri = Uri.fromFile(file);
                    } else {
                        String authority = AppUtils.getAppContext().getPackageName() + ".fileprovider";
                        uri = FileProvider.getUriForFile(AppUtils.getAppContext(), authority, file);
                    }
                    Intent intent = new Intent("android.intent.action.VIEW");
                    // The intent is started from the application context, not from an activity, so
                    // it needs NEW_TASK or startActivity throws.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // This flag lets the installer read the content URI without holding storage
                    // permission itself.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    AppUtils.getAppContext().startActivity(intent);
                }
                return unit;
            }
            default: {
                EventBus.send(new StringHolder(path));
                String msg = AppUtils.getAppContext().getString(R.string.string17);
                Intrinsics.checkNotNullExpressionValue(msg, "getString(...)");
                AppState instance = AppState.instance;
                String tag;
                if (instance != null) {
                    tag = "toast";
                    // Any toast already shown under the same tag is dismissed first, so only one
                    // stays on screen.
                    Fragment fragment = instance.findFragmentByTag(tag);
                    if (fragment != null) {
                        ((ToastFragment) fragment).dismiss();
                    }
                    ToastFragment toastFragment = new ToastFragment();
                    Pair[] pairs = { new Pair("msg", msg) };
                    toastFragment.setArguments(BundleKt.bundleOf(pairs));
                    AppState appState = AppState.instance;
                    if (appState != null) {
                        // commitAllowingStateLoss keeps the commit from throwing if the activity
                        // has already saved its state.
                        appState.getSupportFragmentManager().beginTransaction().add(toastFragment, tag).commitAllowingStateLoss();
                        return unit;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("instance");
                    throw null;
                }
                // If AppState.instance is null, this throws UninitializedPropertyAccessException,
                // so this mode needs that activity to be set.
                Intrinsics.throwUninitializedPropertyAccessException("instance");
                throw null;
            }
        }
    }
}
