/*
 * Builds, once when the class loads, an immutable three-element sequence of the PRIMARY, SECONDARY
 * and TERTIARY algorithms after checking none is null.
 */
package unnamed;

public abstract class AlgorithmSets {
   public static final ArraySeq supportedAlgorithms;

   static {
      Object[] algorithms = new Object[]{dramerex.Algorithm.PRIMARY, dramerex.Algorithm.SECONDARY, dramerex.Algorithm.TERTIARY};
      SeqCursor emptyCursor = ImmutableSeq.EMPTY_CURSOR;
      ArrayChecks.checkElementsNotNull(3, algorithms);
      supportedAlgorithms = ImmutableSeq.fromArray(3, algorithms);
   }
}
