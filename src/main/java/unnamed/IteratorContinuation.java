/*
 * Saves the resumed result, sets the top bit of label, and calls SuspendHelpers.runStep again with
 * this frame, returning whatever that call returns.
 */
package unnamed;

import java.util.Iterator;

public final class IteratorContinuation extends ContinuationFrame {

	public Iterator iterator;
	public Object result;
	public int label;

	@Override
	public final Object invokeSuspend(Object result) {
		Object coroutineIntrinsics;
		this.result = result;
		label |= 0x80000000;
		coroutineIntrinsics = SuspendHelpers.runStep(null, this);
		return coroutineIntrinsics;
	}

	public IteratorContinuation(ParentContinuation parent) {
		super(parent);
	}
}
