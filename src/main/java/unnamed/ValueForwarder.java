/*
 * Sends each value to the subscriber: a ForwardResultValue when the matcher accepts it, otherwise
 * the shared ForwardResultNone.
 */
package unnamed;

public final class ValueForwarder {

	public final ValueMatcher predicate;
	public final ResultSink subscriber;

	public void forwardValue(Object value) {
		ForwardResult result;
		final ValueMatcher matcher = predicate;
		if (matcher.matches(value)) {
			// The wrapped value is matcher.current(), not the value that was passed in.
			result = new ForwardResultValue(matcher.current());
		} else {
			result = ForwardResultNone.INSTANCE;
		}
		// The subscriber must be a ResultChannel, or this cast fails.
		ResultChannel channel = (ResultChannel) subscriber;
		channel.getClass();
		channel.emit(result);
	}

	public ValueForwarder(ValueMatcher predicate, ResultSink subscriber) {
		this.predicate = predicate;
		this.subscriber = subscriber;
	}
}
