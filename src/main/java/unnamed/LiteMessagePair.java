/*
 * Lite protocol-buffer message holding two int fields, which registers its default instance with
 * the base class when the class loads.
 */
package unnamed;

public final class LiteMessagePair extends LiteProtoMessage {
   private static final LiteMessagePair defaultInstance = new LiteMessagePair();
   // the message schema resolves these fields by name
   private int zzd;
   private int zze;

   static {
      LiteProtoMessage.registerDefaultInstance(LiteMessagePair.class, defaultInstance);
   }

   @Override
   public final Object dynamicMethod(int method) {
      // Ids 1 and 3 to 6 return the byte 1, the message info, a new instance, a builder and the
      // default instance; ids 2, 0 and below, and 7 and above throw NullPointerException.
      switch(method - 1) {
         case 0:
            return Byte.valueOf((byte)1);
         case 1:
            throw null;
         case 2:
            return new MessageInfo(defaultInstance, "", new Object[]{"", ""});
         case 3:
            return new LiteMessagePair();
         case 4:
            return new LiteMessageBuilder(defaultInstance);
         case 5:
            return defaultInstance;
         default:
            throw null;
      }
   }
}
