// Holds kind 0 of DispatchTask, WorkManager's reschedule task that was merged into it; not compiled.
package unnamed;

import androidx.work.impl.WorkDatabase;
import java.util.Iterator;
import java.util.List;

public final class DispatchTask implements Runnable {
   @Override
   public final void run() {
      // The four fields are cast here. payload must be a List of WorkScheduler, handler a WorkId,
      // callback a WorkConfiguration and executor a WorkDatabase.
      switch (kind) {
         case 0: {
            List schedulers = (List)payload;
            WorkId workId = (WorkId)handler;
            WorkConfiguration configuration = (WorkConfiguration)callback;
            WorkDatabase database = (WorkDatabase)executor;
            Iterator iterator = schedulers.iterator();

            // The work id is cancelled in every scheduler first. Only then is the same scheduler
            // list passed on to be scheduled again.
            while (iterator.hasNext()) {
               ((WorkScheduler)iterator.next()).cancel(workId.workSpecId);
            }

            WorkSchedulers.schedule(configuration, database, schedulers);
            break;
         }
      }
   }
}
