package unnamed;

import android.content.Context;
import android.util.Base64;

/**
 * Reads the app's saved remote config (PrefKeys.Key.CONFIG_DATA), which is stored Base64-encoded:
 * decoder.decode gives the JSON bytes.
 */
public class ConfigHelper {
    public final Context context;
    public final Decoder decoder = new Decoder();

    public ConfigHelper(Context context) {
        this.context = context;
    }

    public static class Decoder {
        public byte[] decode(String encoded) {
            return Base64.decode(encoded, Base64.DEFAULT);
        }
    }
}
