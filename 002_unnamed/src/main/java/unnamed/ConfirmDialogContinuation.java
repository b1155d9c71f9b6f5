/*
 * Shows a confirmation dialog from the service in place of whatever dialog the service last
 * stored, as a coroutine body that runs straight through without suspending. invoke makes a fresh
 * copy through create and runs invokeSuspend on it. The positive button runs the captured task,
 * and the negative button only cancels the dialog. The new dialog is kept in service.infoDialog,
 * so the next call cancels it first.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "me.obranor.service.JsHookService$confirm$1", f = "JsHookService.kt", l = {}, m = "invokeSuspend", v = 1)
public final class ConfirmDialogContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public final me.obranor.service.JsHookService service;
    public final String message;
    public final CancellableTask callback;

    public ConfirmDialogContinuation(me.obranor.service.JsHookService jsHookService, String text, CancellableTask task, Continuation<? super ConfirmDialogContinuation> continuation) {
        // The 2 is the arity of Function2, matching the scope and continuation arguments that
        // invoke receives.
        super(2, (Continuation) continuation);
        service = jsHookService;
        message = text;
        callback = task;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ConfirmDialogContinuation instance = new ConfirmDialogContinuation(
                service,
                message,
                callback,
                continuation
        );
        return instance;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        // A new instance for each call keeps each launch's captured values separate; create
        // ignores the scope it is handed.
        ConfirmDialogContinuation next = (ConfirmDialogContinuation) create(coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // invokeSuspend never suspends, so its result is always Unit and can be dropped.
        next.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows when the coroutine is resumed with a failure, before any dialog is touched.
        ResultKt.throwOnFailure(result);
        try {
            // Cancelling the earlier stored dialog first keeps two dialogs from stacking, and any
            // exception from cancel is ignored so the new dialog still appears.
            Dialog dialog = service.infoDialog;
            if (dialog != null) {
                dialog.cancel();
            }
        } catch (Exception e) {
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(AppUtils.getAppContext());
        dialogBuilder.setTitle(LocalizedStrings.getLocalizedString("string4"));
        dialogBuilder.setMessage(message);
        // With cancelable set to false, the back key and taps outside the dialog do nothing, so
        // the user must press one of the two buttons.
        dialogBuilder.setCancelable(false);
        final CancellableTask task = this.callback;
        dialogBuilder.setPositiveButton(LocalizedStrings.getLocalizedString("string3"), (dialog, which) -> task.invoke());
        dialogBuilder.setNegativeButton(LocalizedStrings.getLocalizedString("string130"), (dialog, which) -> {
            try {
                dialog.cancel();
            } catch (Exception e) {
            }
        });
        
        AlertDialog dialog = dialogBuilder.create();
        service.infoDialog = dialog;
        
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // shown from a service, so it needs an overlay window type
                window.setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE);
            }
        }
        Dialog shownDialog = service.infoDialog;
        if (shownDialog != null) {
            shownDialog.show();
        }
        
        return Unit.INSTANCE;
    }
    
}
