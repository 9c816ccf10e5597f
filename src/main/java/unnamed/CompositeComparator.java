/*
 * Compares two objects using a rule chosen by kind and applied to the stored comparator object.
 * Kind 0 compares selector keys in ascending order. Kind 1 compares map-entry keys after mapping,
 * in descending order. Kind 2 delegates and breaks ties with NodeKey.ORDER. Every other kind
 * delegates to an inner CompositeComparator and breaks ties with RankedItem.order.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;

public final class CompositeComparator implements Comparator {

    /**
     * Its type depends on kind: a KeySelector, a KeyMapper, a Comparator, or another
     * CompositeComparator.
     */
    public final Object comparator;
    public final int kind;

    @Override
    public final int compare(Object lhs, Object rhs) {
        switch (kind) {
            case 0: {
                KeySelector fn = (KeySelector) comparator;
                return Comparisons.compareNullable((Comparable) fn.invoke(lhs), (Comparable) fn.invoke(rhs));
            }

            case 1: {
                Map.Entry rhsEntry = (Map.Entry) rhs;
                KeyMapper selector = (KeyMapper) comparator;
                Comparable rhsValue = selector.keyOf(rhsEntry.getKey());
                Comparable lhsValue = selector.keyOf(((Map.Entry) lhs).getKey());
                // The arguments are swapped, so entries whose keys map to 1 and 5 sort with 5
                // first.
                return Comparisons.compareNullable(rhsValue, lhsValue);
            }

            case 2: {
                int result = ((Comparator) comparator).compare(lhs, rhs);
                // The tie-break runs only when the delegate reports equal, and then both items
                // must be RankedItem.
                if (result == 0) {
                    NodeKey lhsKey = ((RankedItem) lhs).key;
                    NodeKey rhsKey = ((RankedItem) rhs).key;
                    result = NodeKey.ORDER.compare(lhsKey, rhsKey);
                }
                return result;
            }
        }

        CompositeComparator inner = (CompositeComparator) comparator;
        int result = inner.compare(lhs, rhs);
        // Ties go to the smaller order first: orders 2 and 7 give a negative result.
        if (result == 0) {
            Integer aRank = Integer.valueOf(((RankedItem) lhs).order);
            Integer bRank = Integer.valueOf(((RankedItem) rhs).order);
            result = Comparisons.compareNullable(aRank, bRank);
        }
        return result;
    }

    /**
     * Shorthand for kind 2 around an ordinary Comparator.
     */
    public CompositeComparator(Comparator inner) {
        this.kind = 2;
        this.comparator = inner;
    }

    public CompositeComparator(int kind, Object comparator) {
        this.kind = kind;
        this.comparator = comparator;
    }
}
