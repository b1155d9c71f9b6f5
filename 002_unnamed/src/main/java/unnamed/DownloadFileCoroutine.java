/*
 * Runs the HTTP request held by a RequestHolder, streams a successful response body into a file in
 * 4096-byte chunks, and reports the outcome through the CompletionCallback. invoke builds a fresh
 * instance through create and then runs invokeSuspend once, straight through without suspending.
 * For each chunk read, a DownloadProgressCoroutine is handed to AppUtils.launchCoroutine, sharing
 * one LongRef counter with the copy loop. Any exception is logged and reported as FALSE, and the
 * response is closed in finally.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "me.obranor.common.Httpclient$donwload$isok$1$1", f = "Httpclient.kt", l = {}, m = "invokeSuspend", v = 1)
public final class DownloadFileCoroutine extends SuspendLambda implements Function2 {
    public final RequestHolder client;
    public final File outputFile;
    public final Function2<Long, Long, Unit> progress;
    public final CompletionCallback running;
    // Holds the value passed to create, which invoke casts to CoroutineScope; invokeSuspend does
    // not read it.
    public Object scope;

    // The arity 2 passed to SuspendLambda matches the two-argument Function2 contract.
    public DownloadFileCoroutine(RequestHolder requestHolder, CompletionCallback running, File file, Function2 progress, Continuation continuation) {
        super(2, continuation);
        this.client = requestHolder;
        this.running = running;
        this.outputFile = file;
        this.progress = progress;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation continuation) {
        RequestHolder requestHolder = this.client;
        CompletionCallback running = this.running;
        File file = this.outputFile;
        Function2<Long, Long, Unit> progress = this.progress;
        DownloadFileCoroutine coroutine = new DownloadFileCoroutine(requestHolder, running, file, progress, continuation);
        coroutine.scope = value;
        return coroutine;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        // A new instance is made for each call, so the same lambda can be invoked repeatedly
        // without sharing a scope; because invokeSuspend never suspends, Unit is the finished
        // result.
        DownloadFileCoroutine coroutine = (DownloadFileCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        RequestHolder requestHolder = this.client;
        // Rethrows if the resumed result holds a failure; invoke always passes Unit here.
        ResultKt.throwOnFailure(result);
        HttpResponse2 response = null;
        try {
            HttpClient client = requestHolder.getClient();
            HttpRequest request = requestHolder.getRequest();
            // The response assigned here is the one the finally block closes, so it must be
            // assigned before any later step can throw.
            response = new CallExecutor(client, request).execute();
            File file = this.outputFile;
            Function2<Long, Long, Unit> progress = this.progress;
            // An unsuccessful response or a null body writes nothing and never opens the output
            // file.
            if (response.isSuccessful) {
                ResponseBody2 body = response.body;
                if (body != null) {
                    long contentLength = body.contentLength();
                    InputStream input = body.source().inputStream();
                    byte[] buffer = new byte[4096];
                    // A mutable box rather than a local long, so each progress coroutine can read
                    // the running total after it was launched.
                    Ref.LongRef receivedBytes = new Ref.LongRef();
                    FileOutputStream output = new FileOutputStream(file);
                    try {
                        while (true) {
                            int read = input.read(buffer);
                            // InputStream.read returns -1 only at end of stream; a zero-length
                            // read would just loop again.
                            if (read == -1) {
                                break;
                            }
                            // progress is reported asynchronously and reads the byte count when it runs
                            AppUtils.launchCoroutine(new DownloadProgressCoroutine(progress, contentLength, receivedBytes, null));
                            // The progress coroutine is created before this chunk is written and
                            // counted, so one that runs at once reports the count without it: with
                            // 4096-byte chunks, the first update may show 0 and the second 4096.
                            output.write(buffer, 0, read);
                            receivedBytes.element += read;
                        }
                    } catch (Throwable t) {
                        // closes the file while keeping the original failure
                        CloseableKt.closeFinally(output, t);
                        // The rethrow reaches the outer catch, which logs it and reports FALSE.
                        throw t;
                    }
                    // The output is closed before the input; on this path the input stream is
                    // closed explicitly as well.
                    output.close();
                    input.close();
                }
            }
            // Reached on both the successful and unsuccessful response paths, but not when an
            // exception was thrown earlier; only a successful response reports TRUE.
            this.running.setRunning(Boolean.valueOf(response.isSuccessful));
        } catch (Exception e) {
            // The exception is logged rather than propagated, so the caller learns of failure only
            // through the callback.
            SystemUtils.printStackTraceToString(e);
            this.running.setRunning(Boolean.FALSE);
        } finally {
            // Closing the response also closes its body stream, on every exit path.
            if (response != null) {
                response.close();
            }
        }
        return Unit.INSTANCE;
    }
}
