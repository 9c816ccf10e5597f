/*
 * Protobuf-lite style message type. Its static block creates one default instance and registers it
 * with ShadedLiteMessage, and dynamicMethod then serves that instance, fresh instances, a builder
 * or schema info by numeric code.
 */
package unnamed;

public final class DefaultProtoMessage extends ShadedLiteMessage {

    private static final DefaultProtoMessage DEFAULT_INSTANCE;
    private int bitField0_;
    private EmbeddedMessage fieldValue_;

    static {
        DefaultProtoMessage defaultInstance = new DefaultProtoMessage();
        DEFAULT_INSTANCE = defaultInstance;

        ShadedLiteMessage.registerDefaultInstance(DefaultProtoMessage.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Code minus one selects the case: 1 gives the byte 1, 3 schema info, 4 a new instance, 5
        // a builder on the default instance and 6 the default itself. Code 2 and any other code
        // reach throw null, which raises NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects2 = {"", ""};
                return new ShadedMessageSchemaInfo(DefaultProtoMessage.DEFAULT_INSTANCE, "", objects2);
            case 3:
                return new DefaultProtoMessage();
            case 4:
                return new ShadedMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
