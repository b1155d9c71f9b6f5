/*
 * Timer task that fetches the last lines of a fixed log file through a root shell and hands them
 * to LogTextUpdater, launched as a coroutine, for display.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.TimerTask;

import com.topjohnwu.superuser.Shell;
import com.topjohnwu.superuser.io.SuFile;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class LogReadTask extends TimerTask {

    public final LogFloatWindow owner;

    public LogReadTask(LogFloatWindow logFloatWindow) {
        owner = logFloatWindow;
    }

    @Override
    public final void run() {
        // Starts empty, so a missing file or a failed command still sends an empty list on.
        List lines = CollectionsKt.emptyList();
        // Falls back to the cached lines when the log file is missing or cannot be read.
        try {
            // SuFile checks existence through libsu's root shell, so a file under /data/adb can be
            // seen.
            SuFile logFile = new SuFile("/data/adb/jshook/runtime.log");
            if (logFile.exists()) {
                // tail with -n 210 keeps the last 210 lines; getOut holds the command's standard
                // output, one line per entry.
                List<String> output = Shell.cmd(String.format("tail %s -n %s", Arrays.copyOf(new Object[]{"/data/adb/jshook/runtime.log", 210L}, 2))).exec().getOut();
                Intrinsics.checkNotNullExpressionValue(output, "getOut(...)");
                lines = output;
            }
        } catch (Exception e) {
        }
        AppUtils.launchCoroutine(new LogTextUpdater(lines, owner, (Continuation) null));
    }
}
