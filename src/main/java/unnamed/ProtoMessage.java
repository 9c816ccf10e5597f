/*
 * Message type whose dynamicMethod answers numbered requests: n=1 gives byte 1, n=3 the schema
 * info, n=4 a fresh empty message, n=5 a builder over the default and n=6 the shared default
 * instance.
 */
package unnamed;

public final class ProtoMessage extends GeneratedMessageBase
{
    private int flags_;
    private NestedMessage firstField_;
    private NestedMessage secondField_;
    private int count_;
    private static final ProtoMessage DEFAULT_INSTANCE;
    
    @Override
    public final Object dynamicMethod(final int n) {
        switch (n - 1) {
            default: {
                throw null;
            }
            case 5: {
                return ProtoMessage.DEFAULT_INSTANCE;
            }
            case 4: {
                return new ProtoMessageBuilder(ProtoMessage.DEFAULT_INSTANCE);
            }
            case 3: {
                return new ProtoMessage();
            }
            case 2: {
                return new MessageSchemaInfo(ProtoMessage.DEFAULT_INSTANCE, "", new Object[] { "", "", "", "", ValueVerifiers.DEFAULT });
            }
            case 0: {
                return (byte)1;
            }
        }
    }
    
    static {
        // The default is assigned inside the call, so it exists before registration and before any
        // dynamicMethod case returns it.
        GeneratedMessageBase.registerDefaultInstance(ProtoMessage.class, DEFAULT_INSTANCE = new ProtoMessage());
    }
}
