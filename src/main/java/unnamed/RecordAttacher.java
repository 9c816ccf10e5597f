/*
 * Runs as a change operation with no int arguments and one object argument, the key. execute does
 * nothing when tracker has no pending set. Otherwise one SetHolder wraps that set, is stored in
 * tracker.mapping under the key and is queued, so the map entry and the queued item share the same
 * holder.
 */
package unnamed;

import java.util.Set;

/**
 * Stores the tracker's pending set under the key taken from the operation's
 * first object argument and queues it.
 */
public final class RecordAttacher extends ChangeOperation {
    public static final RecordAttacher INSTANCE;

    static {
        INSTANCE = new RecordAttacher(0, 1, 1);
    }

    public RecordAttacher(int intArgs, int objectArgs, int mode) {
        super(intArgs, objectArgs, mode);
    }

    @Override
    public final void execute(OperationArgs args, ApplyTarget applyTarget,
                                   SlotEditor slots,
                                   RememberTracker tracker,
                                   OperationContext context) {
        RecordKey identity =
                (RecordKey)args.getObject(0);
        Set pending = tracker.pendingSet;
        if (pending == null) {
            return;
        } else {
            SetHolder record = new SetHolder(pending);
            KeyValueMap recordProvider = tracker.mapping;
            // The mapping is created on first use and kept on tracker for later calls.
            if (recordProvider == null) {
                long[] emptyGroup = MapDefaults.emptyGroup;
                recordProvider = new KeyValueMap();
                tracker.mapping = recordProvider;
            }
            recordProvider.set(identity, record);
            tracker.queue.enqueue(new QueuedItem(record, -1));
            return;
        }

    }

}
