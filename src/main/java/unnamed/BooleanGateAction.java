/*
 * Sets the receiver's boolean to true only when the action is enabled and the check returns true;
 * when disabled, && skips calling the check entirely.
 */
package unnamed;

public final class BooleanGateAction extends TransitionState
   implements Function1 {
   public final boolean disabled;
   public final Function0 check;

   public BooleanGateAction(boolean disabled, Function0 check) {
      super(1);
      this.disabled = disabled;
      this.check = check;
   }

   @Override
   public final Object invoke(Object receiver) {
      ((BooleanReceiver)receiver).setValue(!this.disabled && (Boolean)this.check.invoke());
      return UnitValue.INSTANCE;
   }
}
