/*
 * Coroutine body that turns a list of log lines into the panel's text and writes it only when it
 * differs from what is shown. Above 200 lines it prefixes a notice built from a string resource
 * filled with the configured line limit. create copies the lines and the owner into a new instance
 * for a given continuation. invoke runs that instance's body once and returns Unit.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import me.obranor.common.Constants;

@DebugMetadata(c = "me.obranor.view.LogFloat$2$6$1$run$1$1", f = "LogFloat.kt", l = {}, m = "invokeSuspend", v = 1)
public final class LogTextUpdater extends SuspendLambda implements Function2<Object, Object, Object> {

    public final List<String> lines;

    public final LogFloatWindow owner;

    public LogTextUpdater(List<String> list, LogFloatWindow logFloatWindow, Continuation<? super LogTextUpdater> continuation) {
        super(2, (Continuation) continuation);
        lines = list;
        owner = logFloatWindow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // An empty list joins to an empty string.
        String joined = String.join("\n", lines);
        String text = joined;
        // Example: 210 lines from tail exceed 200, so the notice is added, while 150 lines are
        // shown as they are.
        if (lines.size() > 200) {
            String template = AppUtils.getAppContext().getResources().getString(me.obranor.jshook.R.string.string119);
            Intrinsics.checkNotNullExpressionValue(template, "getString(...)");
            String notice = String.format(template, Arrays.copyOf(new Object[]{Constants.appConfig.getLineLimit()}, 1));
            text = "..." + notice + "...\n" + joined;
        }
        // Comparing first skips setText when the log has not changed since the last tick.
        if (!Intrinsics.areEqual(owner.getPanelBinding().logText.getText().toString(), text)) {
            owner.getPanelBinding().logText.setText(text);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LogTextUpdater(lines, owner, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ((LogTextUpdater) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }
}
