package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.TimerTask;

public final class LogReadTask extends TimerTask {

    public final LogFloatWindow owner;

    public LogReadTask(LogFloatWindow logFloatWindow) {
        owner = logFloatWindow;
    }

    @Override
    public final void run() {
        // Cached lines are the default whenever the file test fails or reading throws.
        List list = LogCache.lines;
        // Falls back to the cached lines when the log file is missing or cannot be read.
        try {
            ShellCommand shellCommand = new ShellCommand("/data/adb/jshook/runtime.log");
            if (shellCommand.test("[ -e @@ ]")) {
                // Takes 210 lines, more than the 200 threshold, so a long file always gets the
                // truncation notice.
                List<String> output = PreferenceHooks.exec(String.format("tail %s -n %s", Arrays.copyOf(new Object[]{"/data/adb/jshook/runtime.log", 210L}, 2))).getProcess().getOutput();
                NullChecks.checkNotNullExpressionValue(output, "getOut(...)");
                list = output;
            }
        } catch (Exception e) {
        }
        // The text update goes through a coroutine rather than running on the timer thread.
        AppUtils.launchCoroutine(new LogTextUpdater(list, owner, (Continuation) null));
    }
}
