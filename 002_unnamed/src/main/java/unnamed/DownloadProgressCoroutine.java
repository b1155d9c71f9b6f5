/*
 * Delivers one progress update: when run, it calls the progress function with the total length and
 * whatever byte count the shared counter holds at that moment. create copies the three captured
 * values into a new instance, and invoke runs that instance straight through without suspending.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "me.obranor.common.Httpclient$donwload$isok$1$1$1$1$1$2", f = "Httpclient.kt", l = {}, m = "invokeSuspend", v = 1)
public final class DownloadProgressCoroutine extends SuspendLambda implements Function2 {
    public final Function2<Long, Long, Unit> progress;
    // Read when the coroutine runs, not when it is built, so the value reported may include bytes
    // written after launch.
    public final Ref.LongRef receivedBytes;
    public final long total;

    public DownloadProgressCoroutine(Function2<? super Long, ? super Long, Unit> progress, long total, Ref.LongRef receivedBytes, Continuation<? super DownloadProgressCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.progress = (Function2<Long, Long, Unit>) progress;
        this.total = total;
        this.receivedBytes = receivedBytes;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation continuation) {
        // The scope value is ignored; only the captured function, total and counter are carried
        // over.
        return new DownloadProgressCoroutine(this.progress, this.total, this.receivedBytes, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        DownloadProgressCoroutine coroutine = (DownloadProgressCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Arguments go total first, received bytes second.
        this.progress.invoke(this.total, this.receivedBytes.element);
        return Unit.INSTANCE;
    }
}
