/*
 * Message class with four fields whose shared default instance is registered with g8b when the
 * class loads; J answers g8b's numbered requests.
 */
package unnamed;

public final class ClientConfig extends g8b
    implements kab {
  private static final ClientConfig DEFAULT_INSTANCE;
  // Field names are referenced by the message schema.
  private int zzd;
  /**
   * Starts at 1000, so a new instance carries 1000 here until changed.
   */
  private int zze = 1000;
  private n36 zzf;
  private e36 zzg;

  static {
    DEFAULT_INSTANCE = new ClientConfig();
    g8b.E(ClientConfig.class, DEFAULT_INSTANCE);
  }

  public static ClientConfig getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public final Object J(int method, Object arg, Object extra) {
    Object result;
    // Cases are method minus one: 1 gives byte 1, 3 schema data, 4 a new instance, 5 a j36
    // builder, 6 the default; 2 and all others give null.
    switch (method - 1) {
      case 0: {
        result = (byte)1;
        break;
      }
      case 2: {
        Object[] fields = new Object[]{"", "", m16.a, "", ""};
        result = g8b.B(DEFAULT_INSTANCE, "", fields);
        break;
      }
      case 3: {
        result = new ClientConfig();
        break;
      }
      case 4: {
        result = new j36(null);
        break;
      }
      case 5: {
        result = DEFAULT_INSTANCE;
        break;
      }
      default: {
        result = null;
      }
    }

    return result;
  }
}
