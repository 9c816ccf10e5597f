/*
 * Holds a target value; mapPair returns null unless an implementation overrides it.
 */
package unnamed;

public interface ValueCallback {
   void setTarget(TargetValue target);

   TargetValue getTarget();

   default TargetValue mapPair(TargetValue first, TargetValue second, TargetValue third) {
      return null;
   }
}
