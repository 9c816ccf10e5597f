// Holds the members of androidx.fragment's FragmentManager back callback (kind 3) that were merged into ActivityBackCallback; not compiled.
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Back callback whose handlers branch on kind. Kind 3 forwards each stage of a back gesture
 * (start, progress, cancel, press) to the BackStackManager kept in target. For any other kind,
 * start, progress and cancel go to BackPressCallback's own handlers, while a press has no branch
 * and does nothing.
 */
public final class ActivityBackCallback extends BackPressCallback {

    /**
     * Fixes kind at 3 before any handler can run, so each handler takes its forwarding branch and
     * can cast target back to BackStackManager.
     */
    public ActivityBackCallback(BackStackManager dispatcher) {
        super(false);
        this.kind = 3;
        this.target = dispatcher;
    }

    /**
     * Undoes a gesture the user abandoned. The pending transaction is marked not started and
     * reset. An IndexedTask of kind 13, bound to the manager, is queued among its completion
     * tasks, and the transaction is committed again. The manager's pending actions and postponed
     * work then run, and the pending transaction is dropped.
     */
    @Override
    public void handleOnBackCancelled() {
        switch (this.kind) {
            case 3:
                BackStackManager forwardedDispatcher = (BackStackManager) this.target;
                if(BackStackManager.isLogging(3)) {
                    Objects.toString(forwardedDispatcher);
                }
                if(BackStackManager.isLogging(3)) {
                    Objects.toString(forwardedDispatcher.pendingTransaction);
                }
                BackStackTransaction transaction = forwardedDispatcher.pendingTransaction;
                // With no pending transaction there is nothing to undo, and the method returns
                // leaving the manager untouched.
                if(transaction != null) {
                    transaction.started = false;
                    transaction.reset();
                    BackStackTransaction transaction2 = forwardedDispatcher.pendingTransaction;
                    IndexedTask task = new IndexedTask(13, forwardedDispatcher);
                    // The completion list is created on first use, so the add below never meets a
                    // null list.
                    if(transaction2.onCompleteTasks == null) {
                        transaction2.onCompleteTasks = new ArrayList();
                    }
                    transaction2.onCompleteTasks.add(task);
                    forwardedDispatcher.pendingTransaction.commitInternal(false, true);
                    // executing is true only while pending actions run and postponed work is
                    // flushed, and it is reset right after; handleOnBackPressed brackets
                    // runPendingActions the same way.
                    forwardedDispatcher.executing = true;
                    forwardedDispatcher.runPendingActions(true);
                    forwardedDispatcher.flushPostponed();
                    forwardedDispatcher.executing = false;
                    // Cleared only after the commit, which is reached through this field.
                    // Afterwards, progress and cancel calls do nothing, and a press takes its
                    // no-transaction path.
                    forwardedDispatcher.pendingTransaction = null;
                }
                return;
            default:
                super.handleOnBackCancelled();
                return;
        }
    }


    /**
     * Feeds gesture progress to the transition effects of the pending transaction. For each
     * effects controller collected for that transaction, the effects of all its operations are
     * gathered into one list. Each effect then receives onProgress with the event and the
     * controller's container. Without a pending transaction the event is ignored.
     */
    @Override
    public void handleOnBackProgressed(BackGestureEvent event) {
        switch (this.kind) {
            case 3:
                BackStackManager forwardedDispatcher = (BackStackManager) this.target;
                if (BackStackManager.isLogging(2)) {
                    Objects.toString(forwardedDispatcher);
                }
                BackStackTransaction transaction = forwardedDispatcher.pendingTransaction;
                if(transaction != null) {
                    // The pending transaction is passed as the only element of a fresh list, so
                    // the controllers gathered are those for that transaction.
                    Iterator controllers = ((HashSet<EffectsController>) forwardedDispatcher.collectControllers(new ArrayList(Collections.singletonList(forwardedDispatcher.pendingTransaction)), 0, 1)).iterator();
                    while (controllers.hasNext()) {
                        EffectsController controller = (EffectsController) controllers.next();
                        BackStackManager.isLogging(2);
                        ArrayList operations = controller.operations;
                        ArrayList list = new ArrayList();
                        Iterator it = operations.iterator();
                        while (it.hasNext()) {
                            Object o = it.next();
                            CollectionUtil.addAllTo(((EffectOperation) o).effects, list);
                        }
                        List list2 = Lists.toList((Iterable) Lists.toSet(list));
                        for (int i = 0; i < list2.size(); i++) {
                            ((TransitionEffect) list2.get(i)).onProgress(event, controller.container);
                        }
                    }
                    Iterator it = forwardedDispatcher.backListeners.iterator();
                    if (it.hasNext()) {
                        throw Failures.unexpectedElement(it);
                    }
                }
                return;
            default:
                super.handleOnBackProgressed(event);
                return;
        }
    }

    /**
     * Begins a gesture. The manager's beginBack runs first, then a PendingBackAction for the same
     * manager is queued through enqueueAction rather than run here. handleOnBackPressed runs the
     * queue before it checks for a pending transaction.
     */
    @Override
    public void handleOnBackStarted(BackGestureEvent event) {
        switch (this.kind) {
            case 3:
                BackStackManager forwardedDispatcher = (BackStackManager) this.target;
                if(BackStackManager.isLogging(3)) {
                    Objects.toString(forwardedDispatcher);
                }
                forwardedDispatcher.beginBack();
                forwardedDispatcher.enqueueAction(new PendingBackAction(forwardedDispatcher), false);
                return;
            default:
                super.handleOnBackStarted(event);
                return;
        }
    }

    /**
     * Completes a back press in one of three ways, after first running queued actions such as the
     * one handleOnBackStarted added. If a transaction is then pending, it is finished and the back
     * callback is updated. Otherwise, an enabled manager callback pops the back stack at once, and
     * a disabled one hands the press to backDispatcher.
     */
    @Override
    public final void handleOnBackPressed() {
        switch(this.kind) {
            case 3: {
                BackStackManager forwardedDispatcher = (BackStackManager) this.target;
                if(BackStackManager.isLogging(3)) {
                    Objects.toString(forwardedDispatcher);
                }
                // Read before the queued actions run, but isEnabled is asked only after they
                // finish, so the choice between popping and forwarding sees the state those
                // actions leave.
                BackPressCallback enabledCallback = forwardedDispatcher.backCallback;
                ArrayList backListeners = forwardedDispatcher.backListeners;
                forwardedDispatcher.executing = true;
                forwardedDispatcher.runPendingActions(true);
                forwardedDispatcher.executing = false;
                if(forwardedDispatcher.pendingTransaction != null) {
                    if(!backListeners.isEmpty()) {
                        Set fragments = new LinkedHashSet(BackStackManager.fragmentsOf(forwardedDispatcher.pendingTransaction));
                        Iterator iterator = backListeners.iterator();
                        while(iterator.hasNext()) {
                            Object listener = iterator.next();
                            if(listener == null) {
                                Iterator fragmentIterator = fragments.iterator();
                                if(!fragmentIterator.hasNext()) {
                                    continue;
                                }
                                FragmentNode fragment = (FragmentNode) fragmentIterator.next();
                                throw null;
                            }
                            Errors.fail();
                            return;
                        }
                    }
                    // Every fragment of the transaction loses its transitioning flag before the
                    // controllers execute; operations with no fragment are skipped.
                    ArrayList ops = forwardedDispatcher.pendingTransaction.ops;
                    Iterator it = ops.iterator();
                    while(it.hasNext()) {
                        FragmentNode fragment = ((FragmentOp) it.next()).fragment;
                        if(fragment == null) {
                            continue;
                        }
                        fragment.transitioning = false;
                    }
                    Iterator controllers = ((HashSet<EffectsController>) forwardedDispatcher.collectControllers(new ArrayList(Collections.singletonList(forwardedDispatcher.pendingTransaction)), 0, 1)).iterator();
                    while(controllers.hasNext()) {
                        EffectsController controller = (EffectsController) controllers.next();
                        BackStackManager.isLogging(3);
                        ArrayList operations = controller.operations;
                        controller.prepare(operations);
                        controller.execute(operations);
                    }
                    // The op list is read again after the controllers ran. Fragments that have a
                    // container are left as they are, and only those with none get their state
                    // refreshed through stateFor.
                    ArrayList currentOps = forwardedDispatcher.pendingTransaction.ops;
                    Iterator it1 = currentOps.iterator();
                    while(it1.hasNext()) {
                        FragmentNode fragment = ((FragmentOp) it1.next()).fragment;
                        if(fragment == null || fragment.container != null) {
                            continue;
                        }
                        forwardedDispatcher.stateFor(fragment).refresh();
                    }
                    // pendingTransaction is cleared before updateBackCallback, so the update sees
                    // that no transaction is pending.
                    forwardedDispatcher.pendingTransaction = null;
                    forwardedDispatcher.updateBackCallback();
                    if(BackStackManager.isLogging(3)) {
                        enabledCallback.isEnabled();
                        forwardedDispatcher.toString();
                    }
                } else if(enabledCallback.isEnabled()) {
                    BackStackManager.isLogging(3);
                    forwardedDispatcher.popImmediate();
                } else {
                    BackStackManager.isLogging(3);
                    forwardedDispatcher.backDispatcher.dispatchBack();
                }
                return;
            }
        }
    }
}
