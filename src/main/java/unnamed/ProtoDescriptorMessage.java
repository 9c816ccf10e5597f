/*
 * Message type with list, name and version fields. Its static block registers a single default
 * instance with LiteProtoMessage, and dynamicMethod hands out that instance, new instances, a
 * builder or schema info by numeric code.
 */
package unnamed;

public final class ProtoDescriptorMessage extends LiteProtoMessage {

    private static final ProtoDescriptorMessage DEFAULT_INSTANCE;

    static {
        ProtoDescriptorMessage defaultInstance = new ProtoDescriptorMessage();
        DEFAULT_INSTANCE = defaultInstance;

        LiteProtoMessage.registerDefaultInstance(ProtoDescriptorMessage.class, defaultInstance);
    }

    /**
     * Each new instance, the default one included, starts with the shared empty list and an empty
     * name.
     */
    private ProtoList items_ = ArrayProtoList.EMPTY;
    private String name_ = "";
    private int bitField0_;
    private int version_;

    @Override
    public final Object dynamicMethod(int method) {
        // After subtracting one, code 1 gives byte 1, 3 schema info over four entries, 4 a new
        // instance, 5 a builder and 6 the default. Other codes throw NullPointerException via
        // throw null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects2 = {"", "", "", ""};
                return new MessageSchemaInfo(ProtoDescriptorMessage.DEFAULT_INSTANCE, "", objects2);
            case 3:
                return new ProtoDescriptorMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
