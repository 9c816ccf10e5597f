/*
 * Holds a list of display features and compares, hashes and prints by that list alone.
 */
package unnamed;

import java.util.List;

public final class WindowLayoutInfo {
  public final List displayFeatures;

  public WindowLayoutInfo(List displayFeatures) {
    this.displayFeatures = displayFeatures;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // Requires exactly this class, then compares lists with List.equals, element by element in
    // order.
    if (obj != null && WindowLayoutInfo.class.equals(obj.getClass())) {
      WindowLayoutInfo other = (WindowLayoutInfo) obj;
      return this.displayFeatures.equals(other.displayFeatures);
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    return displayFeatures.hashCode();
  }

  @Override
  public String toString() {
    // Formats as WindowLayoutInfo{ DisplayFeatures[a, b] } for a two-element list.
    return CollectionsHelper.joinToString((Iterable) displayFeatures, ", ", "WindowLayoutInfo{ DisplayFeatures[", "] }", 0, null, 56);
  }
}
