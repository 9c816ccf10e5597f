/*
 * A builder that exposes its message through MessageSource; clone returns copyBuilder() instead of
 * using Object.clone.
 */
package unnamed;

public final class MessageWrapper extends MessageBuilderBase implements MessageSource {

	@Override
	public final ProtoMessage getMessage() {
		return message;
	}

	@Override
	public final Object clone() {
		return copyBuilder();
	}

	public MessageWrapper(ProtoMessage delegate) {
		super(delegate);
	}
}
