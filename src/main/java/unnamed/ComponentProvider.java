/*
 * Supplier whose b takes an x78 from the source provider, passes it to ahb.b, and then returns it.
 */
package unnamed;

public final class ComponentProvider implements sgb {
  public final h68 factory;
  public final LazyProvider source;

  public ComponentProvider(h68 factory, LazyProvider source) {
    this.factory = factory;
    this.source = source;
  }

  @Override
  public final y78 b() {
    x78 provider = (x78) source.b();
    ahb.b(provider);
    return provider;
  }
}
