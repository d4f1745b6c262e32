package unnamed;

public final class DefaultMessenger extends BuilderBase implements MessageAccessor {
   // The options argument is not used
   public DefaultMessenger(MessengerOptions options) {
      // Each instance gets its own MessengerFactory.create() result.
      super(MessengerFactory.create());
   }
}
