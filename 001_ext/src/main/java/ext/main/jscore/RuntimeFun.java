package ext.main.jscore;

import android.content.pm.ApplicationInfo;

/**
 * What the script runtime (the host that loads the script API into a target app) sets before a
 * script runs: the target app's package name and application info.
 */
public class RuntimeFun {
    public static String packageName;
    public static ApplicationInfo appInfo;
}
