/*
 * Holds values captured for one view in a map, plus a listener list; equality means the same view
 * object and equal map contents, and listeners are ignored.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

public final class TransitionValues {
  public final HashMap values = new HashMap();
  public final ArrayList listeners = new ArrayList();
  public final View view;

  public TransitionValues(View view) {
    this.view = view;
  }

  @Override
  public final boolean equals(Object other) {
    if (other instanceof TransitionValues) {
      TransitionValues that = (TransitionValues) other;
      return this.view == that.view && this.values.equals(that.values);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Uses view.hashCode, consistent with equals since the same view object yields the same hash.
    return this.values.hashCode() + this.view.hashCode() * 31;
  }

  @Override
  public final String toString() {
    String result = "TransitionValues@"
        + Integer.toHexString(this.hashCode()) + ":\n"
        + "    view = " + this.view + "\n"
        + "    " + "values:";
    HashMap map = this.values;
    // Entries follow HashMap iteration order, which is unspecified.
    for (Object o : map.keySet()) {
      result = result + "    " + o + ": " + map.get(o) + "\n";
    }
    return result;
  }
}
