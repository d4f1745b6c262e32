/*
 * Declares abstract getters for a store, codec, session, router and transport, the last overriding
 * km7's, for subclasses to supply.
 */
package unnamed;

public abstract class ComponentFactory2 extends km7 {
  public abstract ef8 getStore();

  public abstract nv7 getCodec();

  public abstract j38 getSession();

  public abstract ForwardingCallback getRouter();

  @Override
  public abstract ot7 getTransport();
}
