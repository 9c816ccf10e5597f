/*
 * Lite protocol-buffer message with two int fields and a boolean, whose default instance is
 * registered with the base class when the class loads.
 */
package unnamed;

public final class LiteMessageFlags extends LiteProtoMessage {
   private static final LiteMessageFlags defaultInstance = new LiteMessageFlags();
   // the message schema resolves these fields by name
   private int zzd;
   private int zze;
   private boolean zzf;

   static {
      LiteProtoMessage.registerDefaultInstance(LiteMessageFlags.class, defaultInstance);
   }

   @Override
   public final Object dynamicMethod(int method) {
      // Dispatch is on method minus one: ids 1 and 3 to 6 return the byte 1, the message info, a
      // new instance, a builder and the default instance; other ids throw NullPointerException.
      switch(method - 1) {
         case 0:
            return Byte.valueOf((byte)1);
         case 1:
            throw null;
         case 2:
            return new MessageInfo(defaultInstance, "", new Object[]{"", "", EnumVerifiers.verifier, ""});
         case 3:
            return new LiteMessageFlags();
         case 4:
            return new LiteMessageBuilder(defaultInstance);
         case 5:
            return defaultInstance;
         default:
            throw null;
      }
   }
}
