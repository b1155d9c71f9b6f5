/*
 * Builds the text for a log view from a file path and the lines read from it: a header built from
 * the path, a notice when there are more lines than the configured limit, then the lines joined
 * with newlines. LogTailTask launches it as a coroutine body and passes the path, the lines and
 * the binder whose context and binding it writes to. Both text views of the binding get the same
 * text, and each is set only when its current text differs.
 */
package unnamed;

import java.util.List;

import me.obranor.common.Constants;
import me.obranor.jshook.R;

@DebugMetadata(c = "me.obranor.fragment.LogPageFragment$show$2$1$run$1$1", f = "LogPageFragment.kt", l = {}, m = "invokeSuspend", v = 1)
public final class LogTailLambda extends SuspendLambda implements Function2 {
    public final LogTimerBinder binder;
    public final List<String> lines;
    public final String path;

    public LogTailLambda(String path, List<String> lines, LogTimerBinder binder, Continuation<? super LogTailLambda> continuation) {
        super(2, (Continuation) continuation);
        this.path = path;
        this.lines = lines;
        this.binder = binder;
    }

    @Override
    public final Continuation ʻˎʻˆ(Continuation continuation, Object value) {
        List<String> lines = this.lines;
        LogTimerBinder binder = this.binder;
        return new LogTailLambda(this.path, lines, binder, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // A fresh copy is built through ʻˎʻˆ with the given continuation, and its body runs at
        // once with Unit; the scope argument is not kept.
        LogTailLambda lambda = (LogTailLambda) ʻˎʻˆ((Continuation) continuation, scope);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultUtils.throwOnFailure(result);
        String header = DispatchHelper.concatWithBuilder(new StringBuilder("..."), this.path, "...\n");
        StringBuilder builder = new StringBuilder().append(header);
        List lines = this.lines;
        int size = lines.size();
        // LogTailTask asks for one more line than this limit, so with a limit of 500 a longer file
        // yields 501 lines and takes the notice branch. A file of exactly 500 lines does not.
        int limit = Constants.appConfig.getLogLimit();
        LogTimerBinder binder = this.binder;
        String body;
        // More lines than the limit means the output was cut; a notice goes first.
        if (size > limit) {
            String format = binder.getContext().getString(R.string.string119);
            // The limit is read again here for the notice text, and the format resource must take
            // one integer.
            int shownLimit = Constants.appConfig.getLogLimit();
            body = "..." + String.format(format, shownLimit) + "...\n"
                    + ListUtils.joinToString(lines, "\n", null, 62);
        } else {
            body = ListUtils.joinToString(lines, "\n", null, 62);
        }
        String text = builder.append(body).toString();
        // Comparing first skips setText when a timer tick brings unchanged output.
        if (!Intrinsics.areEqual(((ItemViewHolder) binder.getBinding()).primaryText.getText().toString(), text)) {
            ((ItemViewHolder) binder.getBinding()).primaryText.setText(text);
        }
        if (!Intrinsics.areEqual(((ItemViewHolder) binder.getBinding()).secondaryText.getText().toString(), text)) {
            ((ItemViewHolder) binder.getBinding()).secondaryText.setText(text);
        }
        return Unit.INSTANCE;
    }
}
