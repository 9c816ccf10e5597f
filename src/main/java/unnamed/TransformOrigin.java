/*
 * Wraps two floats packed as raw bits into one long, with Center holding 0.5F in both halves.
 */
package unnamed;

public final class TransformOrigin {
  public static final int ZERO;
  public static final long Center;
  public final long packedValue;

  static {
    ZERO = 0;
    // 0.5F packed into both the high and the low 32 bits
    Center = (long) Float.floatToRawIntBits(0.5F) << 32 | Float.floatToRawIntBits(0.5F) & 0xffffffffL;
  }

  public TransformOrigin(long packedValue) {
    this.packedValue = packedValue;
  }

  public static final boolean packedEquals(long first, long second) {
    // Compares raw bits, so halves of 0.0F and -0.0F differ while equal NaN bit patterns match.
    return first == second;
  }

  public static String describe(long packedValue) {
    // Prints the raw long in decimal, not the two floats.
    return "TransformOrigin(packedValue=" + packedValue + ")";
  }

  @Override
  public final boolean equals(Object other) {
    if (other instanceof TransformOrigin) {
      long otherValue = ((TransformOrigin) other).packedValue;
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
    return describe(packedValue);
  }
}
