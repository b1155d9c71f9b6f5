/*
 * Coroutine body that shows a non-cancelable alert with the given message as an overlay window,
 * replacing whatever dialog the service currently holds. invoke builds a fresh instance through
 * create and runs invokeSuspend on it once. That step cancels the dialog stored in the service's
 * shared confirmDialog field, builds the new alert, stores it in that field and then shows it.
 * Because the field is shared, a later alert cancels any earlier one still on screen.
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

import me.obranor.service.JsHookService;

@DebugMetadata(
   c = "me.obranor.service.JsHookService$alert$1",
   f = "JsHookService.kt",
   l = {},
   m = "invokeSuspend",
   v = 1
)
public final class AlertCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final String message;
   public final JsHookService service;

   public AlertCoroutine(JsHookService service, String message, Continuation<? super AlertCoroutine> continuation) {
      // Arity 2 matches the two arguments of Function2, the scope and the continuation.
      super(2, (Continuation)continuation);
      this.service = service;
      this.message = message;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new AlertCoroutine(this.service, this.message, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      CoroutineScope coroutineScope = (CoroutineScope)scope;
      // create binds the same service and message to the supplied continuation, and invoke runs
      // that copy at once and discards its return value.
      AlertCoroutine coroutine = (AlertCoroutine)this.create(coroutineScope, (Continuation)continuation);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows if the incoming result carries a failure, so the body only runs on a successful
      // resume.
      ResultKt.throwOnFailure(result);

      // The old dialog is cancelled first so only one stays visible, and any exception is
      // swallowed so a failed cancel cannot stop the new alert.
      try {
         Dialog previous = service.confirmDialog;
         if (previous != null) {
            previous.cancel();
         }
      } catch (Exception ignored) {
      }

      // Built from the application context rather than an activity, which is why the window type
      // is set to an overlay below.
      AlertDialog.Builder builder = new AlertDialog.Builder(AppUtils.getAppContext());
      builder.setTitle(LocalizedStrings.getLocalizedString("string4"));
      builder.setMessage(this.message);
      // Back and outside touches do nothing, so only the positive button, which cancels the
      // dialog, closes it.
      builder.setCancelable(false);
      builder.setPositiveButton(LocalizedStrings.getLocalizedString("string3"), (dialog, which) -> dialog.cancel());
      AlertDialog dialog = builder.create();
      // Stored before showing, so the next alert can find and cancel this one.
      service.confirmDialog = dialog;
      if (dialog != null) {
         Window window = dialog.getWindow();
         if (window != null) {
            int windowType;
            // From API 26 apps must use TYPE_APPLICATION_OVERLAY for such windows, and older
            // releases fall back to TYPE_PHONE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
               windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
               windowType = WindowManager.LayoutParams.TYPE_PHONE;
            }

            window.setType(windowType);
         }
      }

      Dialog current = service.confirmDialog;
      if (current != null) {
         current.show();
      }

      return Unit.INSTANCE;
   }
}
