/*
 * A message type registered in a static block with one shared default instance. dynamicMethod
 * answers by action number: 1 returns byte 1, 3 returns schema info, 4 a new instance, 5 a builder
 * over the default instance, and 6 the default instance. Any other action throws.
 */
package unnamed;

public final class LiteMessage extends LiteProtoMessage {

	private static final LiteMessage DEFAULT_INSTANCE = new LiteMessage();
	private int bitField0;
	private int number;

	static {
		LiteProtoMessage.registerDefaultInstance(LiteMessage.class, DEFAULT_INSTANCE);
	}

	@Override
	public final Object dynamicMethod(int action) {
		int i = action - 1;
		if (i != 0) {
			if (i != 2) {
				if (i != 3) {
					if (i != 4) {
						if (i != 5) {
							throw null;
						}
						return LiteMessage.DEFAULT_INSTANCE;
					}
					return new LiteMessageBuilder(LiteMessage.DEFAULT_INSTANCE);
				}
				return new LiteMessage();
			}
			Object[] objects = {"", "", ValueVerifiers.defaultVerifier};
			LiteMessage defaultInstance = LiteMessage.DEFAULT_INSTANCE;
			return new SchemaInfo(defaultInstance, "", objects);
		}
		return (byte) 1;
	}
}
