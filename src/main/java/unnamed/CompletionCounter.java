/*
 * Pairs an array of pending results with a volatile count of those not yet completed.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class CompletionCounter {
   public static final AtomicIntegerFieldUpdater notCompletedUpdater = AtomicIntegerFieldUpdater.newUpdater(CompletionCounter.class, "notCompletedCount$volatile");
   public final PendingResult[] handles;
   private volatile int notCompletedCount$volatile;

   public CompletionCounter(PendingResult[] handles) {
      this.handles = handles;
      // The count starts at the array length, so an empty array starts at zero; the static updater
      // changes it atomically by field name.
      this.notCompletedCount$volatile = handles.length;
   }
}
