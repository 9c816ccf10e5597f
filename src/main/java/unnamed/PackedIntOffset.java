/*
 * Stores an integer pair in one long and adds, subtracts and prints pairs directly on packed
 * values without allocating wrappers.
 */
package unnamed;

// x is kept in the high 32 bits, y in the low 32 bits
public final class PackedIntOffset {
  public final long packedValue;

  public PackedIntOffset(long packedValue) {
    this.packedValue = packedValue;
  }

  public static final boolean packedEquals(long first, long second) {
    return first == second;
  }

  public static final long minus(long first, long second) {
    // Each half is computed as an int so overflow wraps inside its own half, and the low half is
    // masked so a negative y can't spill into x.
    return (long) ((int) (first >> 32) - (int) (second >> 32)) << 32
        | (int) (first & 0xffffffffL) - (int) (second & 0xffffffffL) & 0xffffffffL;
  }

  public static final long plus(long first, long second) {
    // For x=1,y=-1 plus x=2,y=3: high half 3, low half -1+3=2, giving (3<<32)|2.
    return (long) ((int) (first >> 32) + (int) (second >> 32)) << 32
        | (int) (first & 0xffffffffL) + (int) (second & 0xffffffffL) & 0xffffffffL;
  }

  @Override
  public final boolean equals(Object other) {
    if (other instanceof PackedIntOffset) {
      long otherValue = ((PackedIntOffset) other).packedValue;
      if (this.packedValue == otherValue) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return Long.hashCode(packedValue);
  }

  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder("(");
    long packed = this.packedValue;
    return TextFormat.appendIntTerminated(builder.append((int) (packed >> 32)).append(", "), (int) (packed & 0xffffffffL), ')');
  }
}
