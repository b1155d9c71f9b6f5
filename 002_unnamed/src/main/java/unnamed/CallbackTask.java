/*
 * Runs the callable on the calling thread, then posts its result to the handler so the consumer
 * receives it on that handler's thread.
 */
package unnamed;

import android.os.Handler;

public final class CallbackTask<T> implements Runnable {

   public Callable2 callable;
   public Handler handler;
   public Consumer2 consumer;

   @Override
   public final void run() {
      Object result;
      try {
         result = this.callable.call();
      } catch (Exception e) {
         result = null;
      }

      Consumer2 target = this.consumer;
      Object finalResult = result;
      this.handler.post(()-> {
         target.accept(finalResult);
      });
   }
}
