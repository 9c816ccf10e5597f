// Holds the members of other libraries (a resolvable value, a text matcher and the tokens' text form) merged into TokenValue; not compiled.
package unnamed;

import android.text.TextUtils;

/**
 * Serves both as a resolvable value that resolves to itself and as a parse matcher that compares a
 * buffer slice against its label.
 */
public final class TokenValue implements ParseMatcher, Resolvable {


  @Override
  public Object resolve() {
    return this;
  }

  @Override
  public Object throwError() {
    // Never returns normally: it always throws UnresolvedException carrying the label, so the
    // Object return type is never used.
    throw new UnresolvedException(this.label);
  }

  @Override
  public boolean scanMatch(CharSequence buffer, int start, int end, MatchState state) {
    CharSequence slice = buffer.subSequence(start, end);
    // TextUtils.equals compares content, so any CharSequence slice with the same characters as the
    // label matches.
    if (TextUtils.equals(slice, this.label)) {
      // Keeps the low two bits, clears all others and sets 4; for example flags 11 becomes 11 & 3
      // | 4 = 7.
      state.flags = state.flags & 3 | 4;
      // A match updates the state and returns false; a mismatch leaves the state untouched and
      // returns true.
      return false;
    }
    return true;
  }

  @Override
  public String toString() {
    switch (this.variant) {
      // Variants 0 through 19 all print the bare label.
      case 0:
        return this.label;

      case 1:
        return this.label;

      case 2:
        return this.label;

      case 3:
        return this.label;

      case 4:
        return this.label;

      case 5:
        return this.label;

      case 6:
        return this.label;

      case 7:
        return this.label;

      case 8:
        return this.label;

      case 9:
        return this.label;

      case 10:
        return this.label;

      case 11:
        return this.label;

      case 12:
        return this.label;

      case 13:
        return this.label;

      case 14:
        return this.label;

      case 15:
        return this.label;

      case 16:
        return this.label;

      case 17:
        return this.label;

      case 18:
        return this.label;

      case 19:
        return this.label;

      // Only variant 25 formats differently, starting the text with '<' and passing the label and
      // '>' to TextFormat.appendTerminated.
      case 25:
        StringBuilder sb = new StringBuilder();
        sb.append('<');
        return TextFormat.appendTerminated(sb, this.label, '>');


      // Any other variant, such as 20 to 24, falls back to Object.toString.
      default:
        return super.toString();
    }
  }

}
