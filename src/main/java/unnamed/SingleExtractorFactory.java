/*
 * Ignores the URI and map and returns a new one-element array holding a fresh xe5 built with 0.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class SingleExtractorFactory implements d25 {
    public static final SingleExtractorFactory INSTANCE = new SingleExtractorFactory();

    @Override
    public final l15[] a(Uri uri, Map map) {
        int flags = c25.a;
        return new l15[]{new xe5(0)};
    }
}
