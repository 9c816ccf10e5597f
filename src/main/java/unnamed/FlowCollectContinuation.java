/*
 * Holds the suspension state for one collect on flow: each resume stores the result, sets the top
 * bit of label and runs flow.collect again with this object.
 */
package unnamed;

public final class FlowCollectContinuation extends ResumableStep {

    public final FlowSource flow;
    public JobRef job;
    public Object result;
    public int label;

    public FlowCollectContinuation(FlowSource flow, Resumable completion) {
        super(completion);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return flow.collect(null, this);
    }
}
