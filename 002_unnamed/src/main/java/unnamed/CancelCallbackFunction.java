/*
 * When applied with a cause, drops the pending runnable from the scheduler's handler queue and
 * returns the shared empty result.
 */
package unnamed;

public final class CancelCallbackFunction extends LambdaBase implements ResultMapper {

   public final HandlerScheduler holder;
   public final PendingRunnable cancelAction;

   public CancelCallbackFunction(HandlerScheduler holder, PendingRunnable cancelAction) {
      super(1);
      this.holder = holder;
      this.cancelAction = cancelAction;
   }

   @Override
   public final Object apply(Object cause) {
      Throwable e = (Throwable) cause;
      // Removing a runnable that is no longer queued has no effect.
      this.holder.handler.removeCallbacks(this.cancelAction);
      return EmptyResult.instance;
   }
}
