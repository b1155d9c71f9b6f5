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
    public final RequestHolder $client;
    public final File $outputFile;
    public final Function2<Long, Long, Unit> $progress;
    public final CompletionCallback $running;
    public Object L$0;

    public DownloadFileCoroutine(RequestHolder requestHolder, CompletionCallback completionCallback, File file, Function2 function2, Continuation continuation) {
        super(2, continuation);
        this.$client = requestHolder;
        this.$running = completionCallback;
        this.$outputFile = file;
        this.$progress = function2;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        RequestHolder requestHolder = this.$client;
        CompletionCallback completionCallback = this.$running;
        File file = this.$outputFile;
        Function2<Long, Long, Unit> function2 = this.$progress;
        DownloadFileCoroutine downloadFileCoroutine = new DownloadFileCoroutine(requestHolder, completionCallback, file, function2, continuation);
        // Keeps the scope passed to create; invokeSuspend never reads it.
        downloadFileCoroutine.L$0 = obj;
        return downloadFileCoroutine;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The scope comes first and the continuation second; every call builds a fresh instance
        // before running it.
        DownloadFileCoroutine create = (DownloadFileCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        RequestHolder requestHolder = this.$client;
        ResultKt.throwOnFailure(obj);
        HttpResponse2 execute = null;
        try {
            HttpClient client = requestHolder.getClient();
            HttpRequest request = requestHolder.getRequest();
            execute = new CallExecutor(client, request).execute();
            File file = this.$outputFile;
            Function2<Long, Long, Unit> function2 = this.$progress;
            // A non-successful response or a missing body writes no file, but the response is
            // still closed below.
            if (execute.isSuccessful) {
                ResponseBody2 responseBody2 = execute.body;
                if (responseBody2 != null) {
                    // Passed unchanged to every progress report as the total.
                    long contentLength = responseBody2.contentLength();
                    InputStream inputStream2 = responseBody2.source().inputStream();
                    // Each read copies at most 4096 bytes, so a 10,000-byte body takes at least
                    // three reads.
                    byte[] bArr = new byte[4096];
                    // A shared holder rather than a plain long, so the progress coroutines read
                    // the same running count.
                    Ref.LongRef longRef = new Ref.LongRef();
                    // Creates the file, or truncates an existing one, before any bytes arrive.
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    try {
                        while (true) {
                            int read = inputStream2.read(bArr);
                            if (read == -1) {
                                break;
                            }
                            // progress is reported asynchronously and reads the byte count when it runs
                            AppUtils.launchCoroutine(new DownloadProgressCoroutine(function2, contentLength, longRef, null));
                            fileOutputStream.write(bArr, 0, read);
                            // The count grows only after the chunk has been written to the file.
                            longRef.element += read;
                        }
                    } catch (Throwable th) {
                        // closes the file while keeping the original failure
                        CloseableKt.closeFinally(fileOutputStream, th);
                        throw th;
                    }
                    fileOutputStream.close();
                    inputStream2.close();
                }
            }
            // Reached on both the successful and unsuccessful response paths, but not when an
            // exception was thrown earlier; only a successful response reports TRUE.
            this.$running.setRunning(Boolean.valueOf(execute.isSuccessful));
        } catch (Exception e) {
            // Any failure from the request, reading or writing is logged and swallowed, and the
            // coroutine still returns Unit.
            SystemUtils.printStackTraceToString(e);
            this.$running.setRunning(Boolean.FALSE);
        } finally {
            // Closing the response also closes its body stream, on every exit path.
            if (execute != null) {
                execute.close();
            }
        }
        return Unit.INSTANCE;
    }
}
