/*
 * Message holding a hash code and a version, with its default instance registered with g8b at
 * class load. Static setters write the raw fields, getHash turns the stored code back into a b2b
 * constant, and J answers g8b's numbered requests.
 */
package unnamed;

public final class HashConfig extends g8b
    implements kab {
  private static final HashConfig DEFAULT_INSTANCE;
  // Field names are referenced by the message schema.
  private int zzd;
  private int zze;

  static {
    DEFAULT_INSTANCE = new HashConfig();
    g8b.E(HashConfig.class, DEFAULT_INSTANCE);
  }

  public static j2b newBuilder() {
    // Asks the default instance for a fresh builder through j() and casts it to j2b.
    return (j2b) DEFAULT_INSTANCE.j();
  }

  public static HashConfig getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public final b2b getHash() {
    b2b hash;
    // Codes map 0 to UNKNOWN_HASH, 1 to SHA1, 2 to SHA384, 3 to SHA256, 4 to SHA512 and 5 to
    // SHA224; any other stored code, such as 9, falls through to null and becomes UNRECOGNIZED.
    int hashValue = this.zzd;
    if (hashValue != 0) {
      if (hashValue != 1) {
        if (hashValue != 2) {
          if (hashValue != 3) {
            if (hashValue != 4) {
              if (hashValue != 5) {
                hash = null;
              } else {
                hash = b2b.SHA224;
              }
            } else {
              hash = b2b.SHA512;
            }
          } else {
            hash = b2b.SHA256;
          }
        } else {
          hash = b2b.SHA384;
        }
      } else {
        hash = b2b.SHA1;
      }
    } else {
      hash = b2b.UNKNOWN_HASH;
    }

    if (hash == null) {
      hash = b2b.UNRECOGNIZED;
    }

    return hash;
  }

  public static HashConfig getInstance() {
    return DEFAULT_INSTANCE;
  }

  public final int getVersion() {
    return this.zze;
  }

  @Override
  public final Object J(int method, Object arg, Object extra) {
    Object result;
    // Same request numbering as ClientConfig, with j2b as the builder for request 5.
    switch (method - 1) {
      case 0: {
        result = (byte)1;
        break;
      }
      case 2: {
        Object[] args = new Object[]{"", ""};
        result = g8b.B(DEFAULT_INSTANCE, "", args);
        break;
      }
      case 3: {
        result = new HashConfig();
        break;
      }
      case 4: {
        result = new j2b(null);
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

  public static void setHash(HashConfig config, b2b hash) {
    // Stores the constant's numeric code from a(), which getHash maps back.
    int hashValue = hash.a();
    config.zzd = hashValue;
  }

  public static void setVersion(HashConfig config, int version) {
    config.zze = version;
  }

}
