// Holds the kinds of DispatchRunnable that belong to other libraries (ads SDK, Cronet, datatransport, Compose, WorkManager, consent) merged into it; not compiled.
package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.graphics.Typeface;
import android.os.Trace;
import android.util.LongSparseArray;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

public final class DispatchRunnable implements Runnable {
    /**
     * Runs the action selected by kind. The two fields first and second are cast to the types that
     * kind expects, so a pair of the wrong types fails with ClassCastException. That failure lands
     * in the catch at the bottom like any other throwable.
     */
    @Override
    public final void run() {
        try {
            // Each case reads only first and second and then breaks. Any kind value without its
            // own case goes to default.
            switch (this.kind) {
                case 1:
                    ((EventReceiver) this.first).handle((ReceivedEvent) this.second);
                    break;
                case 2:
                    // The pair is handed unchanged to GroupRenderer.renderGroups.
                    GroupRenderTarget childJobs = (GroupRenderTarget) this.first;
                    LongSparseArray groupsToDraw = (LongSparseArray) this.second;
                    GroupRenderer.renderGroups(childJobs, groupsToDraw);
                    break;
                case 3:
                    RequestFinishedListener callback = (RequestFinishedListener) this.first;
                    RequestResult result = (RequestResult) this.second;
                    // Exceptions from the listener are swallowed so they never reach the thread
                    // running this. Errors still propagate.
                    try {
                        callback.onRequestFinished(result);
                        break;
                    } catch (Exception e) {
                        break;
                    }
                case 4:
                    CountingLock countingLock = (CountingLock) this.first;
                    Runnable runnable = (Runnable) this.second;
                    // The lock is released even when the runnable throws. Kind 17 does the same
                    // with the argument order swapped.
                    try {
                        runnable.run();
                        break;
                    } finally {
                        countingLock.release();
                    }
                case 5:
                    // Nothing is dispatched yet. Case 5 only queues a two-argument callback that
                    // captures dispatcher and logCallback. ResponseDispatcher.dispatch runs later,
                    // when dispatcher.queue calls that callback with its own two values.
                    ResponseDispatcher dispatcher = (ResponseDispatcher) this.first;
                    ResponseHandle logCallback = (ResponseHandle) this.second;
                    dispatcher.queue.enqueue((ResponseCallback) (given0, given1) -> ResponseDispatcher.dispatch(logCallback, dispatcher, given0, given1));
                    break;
                case 6:
                    // Every element of the list must be a ValueForwarder. An empty list does
                    // nothing.
                    List list = (List) this.first;
                    ValueSource source = (ValueSource) this.second;
                    Iterator it = list.iterator();
                    // source.value is read again on each pass. A value changed by an earlier
                    // forwarder is therefore what the later forwarders receive.
                    while (it.hasNext()) {
                        ((ValueForwarder) it.next()).forwardValue(source.value);
                    }
                    break;
                case 7:
                    ((PendingContinuation) this.first).complete((CompletionResult) this.second);
                    break;
                case 8:
                    String sink = (String) this.first;
                    RequestTask callback2 = (RequestTask) this.second;
                    // Every path below must end this section exactly once. If the callback throws,
                    // a failing endSection is attached as suppressed and the callback's own
                    // exception is rethrown.
                    Tracing.beginSection("JavaUploadDataSinkBase#executeOnExecutor " + sink + " running callback");
                    try {
                        // If the callback returns normally, control skips the catch and ends the
                        // section at the later endSection call.
                        callback2.run();
                    } catch (Throwable e) {
                        try {
                            Trace.endSection();
                        } catch (Throwable suppressed) {
                            e.addSuppressed(suppressed);
                        }
                        throw e;
                    }
                    Trace.endSection();
                    break;
                case 9:
                    UrlRequestRunner requestRunner = (UrlRequestRunner) this.first;
                    RedirectInfo reference = (RedirectInfo) this.second;
                    RequestCallbackWrapper callbackWrapper = requestRunner.callback;
                    // The URL is read from requestRunner when this runnable runs, not when it was
                    // built. The redirect task therefore carries whatever URL is current at that
                    // moment.
                    String url = requestRunner.currentUrl;
                    // The redirect work is not run here. It is wrapped in a RedirectTask and
                    // handed to the callback wrapper under the label "onRedirectReceived".
                    callbackWrapper.execute(new RedirectTask(callbackWrapper, reference, url, 4), "onRedirectReceived");
                    break;
                case 10:
                    UrlRequestRunner requestRunner2 = (UrlRequestRunner) this.first;
                    ReadBuffer readBuffer = (ReadBuffer) this.second;
                    // The read is also deferred. It goes through executeSafely, labelled "read",
                    // with the buffer captured in the task.
                    requestRunner2.executeSafely(new RequestTask(requestRunner2, readBuffer, 2), "read");
                    break;
                case 11:
                    JobService jobService = (JobInfoSchedulerService) this.first;
                    JobParameters jobParameters = (JobParameters) this.second;
                    int i = JobInfoSchedulerService.a;
                    // false tells the scheduler the job does not need rescheduling.
                    jobService.jobFinished(jobParameters, false);
                    break;
                case 12:
                    ((ResultSink) this.first).deliver((ResultKey) this.second, EmptyValue.INSTANCE);
                    break;
                case 13:
                    ListenerRegistry registry = (ListenerRegistry) this.first;
                    StateEvent event = (StateEvent) this.second;
                    // Listeners are called while registry.lock is held, so the list cannot change
                    // mid-iteration. A listener that blocks here blocks every other user of that
                    // lock.
                    synchronized (registry.lock) {
                        Iterator it2 = registry.listeners.iterator();
                        while (it2.hasNext()) {
                            ((StateListener) it2.next()).onStateChanged(event, false);
                        }
                    }
                    break;
                case 14:
                    ((FontTarget) this.first).applyTypeface((Typeface) this.second);
                    break;
                case 16:
                    LookupOwner owner = (LookupOwner) this.first;
                    LookupRequest request = (LookupRequest) this.second;
                    ((LookupFactory) owner.factory).create(request, 3);
                    break;
                case 17:
                    Runnable runnable3 = (Runnable) this.first;
                    CountingLock countingLock2 = (CountingLock) this.second;
                    try {
                        runnable3.run();
                        // The break leaves the switch only after the finally block has released
                        // the lock.
                        break;
                    } finally {
                        countingLock2.release();
                    }
                case 18:
                    ((SuccessListener) this.first).onSuccess((SuccessResult) this.second);
                    break;
                case 21:
                    RefreshHelper refreshHelper = (RefreshHelper) this.first;
                    ConsentSource consentInformation = (ConsentSource) this.second;
                    // Once the helper is closed it no longer takes a source or registers itself.
                    if (!refreshHelper.closed) {
                        // The source is stored before register is called. If register calls back
                        // into the helper, the helper already holds that source.
                        refreshHelper.source = consentInformation;
                        consentInformation.register(refreshHelper);
                        break;
                    }
                    break;
                case 22:
                    dramerex.dp1.a((dramerex.dp1) this.first, (String) this.second);
                    break;
                case 23:
                    ((dramerex.ps2) this.first).b((dramerex.ja2) this.second);
                    break;
                default:
                    dramerex.r33.a((Integer) this.first, (Runnable) this.second);
                    break;
            }
        } catch (Throwable undeclared) {
            // Every throwable from the switch, including cast failures and the rethrow in kind 8,
            // goes to rethrow$. Whatever that call returns is thrown, so run never returns
            // normally after a failure.
            throw rethrow$(undeclared);
        }
    }
}
