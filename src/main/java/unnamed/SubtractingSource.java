/*
 * An inset source that gives, for each side, the first source's inset minus the second's, never
 * less than zero. Equality, hash and text form all come from the two operands, so instances over
 * equal operands are equal and print as "(a - b)".
 */
package unnamed;

public final class SubtractingSource implements InsetSource {

	public final InsetSource minuend;
	public final InsetSource subtrahend;

	@Override
	public int topInset(ScreenDensity density) {
		int sub;
		sub = minuend.topInset(density) - subtrahend.topInset(density);
		// The result is clamped at zero: 10 minus 24 gives 0, while 24 minus 10 gives 14.
		if (sub < 0) {
			return 0;
		}
		return sub;
	}

	@Override
	public int bottomInset(ScreenDensity density) {
		int sub;
		sub = minuend.bottomInset(density) - subtrahend.bottomInset(density);
		if (sub < 0) {
			return 0;
		}
		return sub;
	}

	@Override
	public int leftInset(ScreenDensity density, LayoutDirection direction) {
		int sub;
		// The left and right insets pass the layout direction on to both operands, so each operand
		// decides which physical side it means.
		sub = minuend.leftInset(density, direction) - subtrahend.leftInset(density, direction);
		if (sub < 0) {
			return 0;
		}
		return sub;
	}

	@Override
	public int rightInset(ScreenDensity density, LayoutDirection direction) {
		int sub;
		sub = minuend.rightInset(density, direction) - subtrahend.rightInset(density, direction);
		if (sub < 0) {
			return 0;
		}
		return sub;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof SubtractingSource)) {
			return false;
		}
		SubtractingSource other = (SubtractingSource) o;
		return KotlinIntrinsics.areEqual(other.minuend, minuend) && KotlinIntrinsics.areEqual(other.subtrahend, subtrahend);
	}

	@Override
	public int hashCode() {
		// The operand order affects the hash, so (a - b) and (b - a) usually hash differently, in
		// line with equals.
		int i = minuend.hashCode() * 31;
		return subtrahend.hashCode() + i;
	}

	@Override
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("(");
		stringBuilder.append(minuend);
		stringBuilder.append(" - ");
		stringBuilder.append(subtrahend);
		stringBuilder.append(")");
		return stringBuilder.toString();
	}

	public SubtractingSource(InsetSource minuend, InsetSource subtrahend) {
		this.minuend = minuend;
		this.subtrahend = subtrahend;
	}
}
