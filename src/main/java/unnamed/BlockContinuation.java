/*
 * Runs a suspendable two-argument block once as a coroutine step, passing the receiver and itself
 * as the continuation, then returns the value it is resumed with.
 */
package unnamed;

public final class BlockContinuation extends ContinuationImpl {
   public int label;
   public final SuspendFunction block;
   public final Continuation receiver;

   public BlockContinuation(Continuation completion, Continuation receiver, SuspendFunction block) {
      super(completion);
      this.block = block;
      this.receiver = receiver;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // label 0 starts the block, 1 means resumed after the block suspended, and anything else
      // means this step has already finished.
      int label = this.label;
      if (label != 0) {
         if (label == 1) {
            this.label = 2;
            KotlinIntrinsics.throwOnFailure(result);
            return result;
         }
         Failures.illegalState("This coroutine had already completed");
         return null;
      }
      this.label = 1;
      KotlinIntrinsics.throwOnFailure(result);
      SuspendFunction block = this.block;
      block.getClass();
      TypeIntrinsics.beforeCheckcastToFunctionOfArity(2, block);
      return block.invoke(this.receiver, this);
   }
}
