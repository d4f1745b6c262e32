/*
 * Protobuf-lite style message with two string fields, whose shared default instance is created and
 * registered with GeneratedMessageBase when the class loads. The generated runtime reaches its
 * message info, new instances, builders and the default instance through dynamicMethod.
 */
package unnamed;

public final class ProtoMessageLite extends GeneratedMessageBase implements MessageLiteOrBuilder {
   private static final ProtoMessageLite DEFAULT_INSTANCE;
   private int bitField0;
   private String stringFieldOne = "";
   private String stringFieldTwo = "";

   public static ProtoMessageLite getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   // Dispatches the generated-message operations by their ordinal.
   @Override
   public final Object dynamicMethod(int method, Object arg0, Object arg1) {
      // The ordinal is shifted to zero-based: 1 returns the byte 1, 3 the message info, 4 a new
      // message, 5 a builder, 6 the default instance, and 2 or any other value returns null.
      int index = method - 1;
      if (index != 0) {
         if (index != 2) {
            if (index != 3) {
               if (index != 4) {
                  if (index != 5) {
                     return null;
                  }

                  return DEFAULT_INSTANCE;
               }

               return new ProtoMessageLiteBuilder(null);
            }

            return new ProtoMessageLite();
         }

         Object[] objects = new Object[]{"", "", ""};
         return GeneratedMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", objects);
      }

      return (byte) 1;
   }

   static {
      DEFAULT_INSTANCE = new ProtoMessageLite();
      GeneratedMessageBase.registerDefaultInstance(ProtoMessageLite.class, DEFAULT_INSTANCE);
   }
}
