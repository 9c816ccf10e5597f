/*
 * Runs background work that reports back through a Handler. Kind 1 calls a Callable and posts its
 * result toward a Consumer; every other kind runs a Runnable and then posts a follow-up. The
 * executor is passed on to the posted wrapper.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;

public final class DispatchTask implements Runnable {
   public final int kind;
   public final Object payload;
   public final Object handler;
   public final Object callback;
   public final Object executor;

   public DispatchTask(Object payload, Object handler, Object callback, Object executor, int kind) {
      this.kind = kind;
      this.payload = payload;
      this.handler = handler;
      this.callback = callback;
      this.executor = executor;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         // The call runs on the current thread, and only the delivery goes through the handler, as
         // a CallbackTask carrying the consumer, the result and the executor.
         case 1: {
            Callable task = (Callable)this.payload;
            Handler postHandler = (Handler)this.handler;
            Consumer consumer = (Consumer)this.callback;
            ExecutorService service = (ExecutorService)this.executor;
            Object result = null;

            try {
               result = task.call();
            } catch (Exception e) {
               // a failed call delivers a null result
            }

            postHandler.post(new CallbackTask(consumer, result, service, 9));
            break;
         }
         default: {
            Runnable task = (Runnable)this.payload;
            Handler postHandler = (Handler)this.handler;
            Runnable followUp = (Runnable)this.callback;
            ExecutorService service = (ExecutorService)this.executor;

            // Only Exception is caught here and in the branch above, so an Error thrown by either
            // task escapes run and nothing is posted.
            try {
               task.run();
            } catch (Exception e) {
               // the follow-up is posted even when the task fails
            }

            postHandler.post(new DispatchRunnable(15, followUp, service));
            break;
         }
      }
   }
}
