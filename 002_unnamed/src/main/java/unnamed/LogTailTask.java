/*
 * Timer task that picks a log file from the fragment's "type" argument, tails it through a shell,
 * and hands the path and lines to LogTailLambda on a coroutine. A type of 1 picks the runtime log;
 * any other type, or no arguments, picks the daemon log.
 */
package unnamed;

import android.os.BaseBundle;

import java.util.List;
import java.util.TimerTask;

import me.obranor.common.Constants;

public final class LogTailTask extends TimerTask {
    public final LogTimerBinder fragment;

    public LogTailTask(LogTimerBinder fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        BaseBundle arguments = fragment.arguments;
        String path;
        if (arguments != null && arguments.getInt("type") == 1) {
            path = "/data/adb/jshook/runtime.log";
        } else {
            path = "/data/adb/jshook/daemon.log";
        }
        // One extra line is requested so the renderer can tell a cut log from one that exactly
        // fits.
        long limit = Constants.appConfig.getLogLimit() + 1;
        // These buffered lines are kept when the file is missing.
        List lines = LogBuffers.lines;
        try {
            if (new ShellCommand(path).test("[ -e @@ ]")) {
                lines = PreferenceHooks.exec(String.format("tail %s -n %s", path, limit)).getResult().getOut();
            }
        } catch (Exception e) {
            // A failed read keeps the buffered lines.
        }
        AppUtils.launchCoroutine(new LogTailLambda(path, lines, fragment, null));
    }
}
