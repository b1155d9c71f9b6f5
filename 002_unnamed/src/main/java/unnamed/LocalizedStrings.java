package unnamed;

import android.content.Context;

/** The app's strings looked up by resource name, for the dialogs the binder services build. */
public final class LocalizedStrings {
    public static String getLocalizedString(String name) {
        Context context = AppUtils.getAppContext();
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
