/*
 * Exposes two shared base URIs and one resolver-backed query object created once at class load;
 * queryValue forwards the resolver and key to it with a null third argument.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

public abstract class ContentQueries {
    public static final Uri BASE_URI = UriConstants.BASE_URI;
    public static final Uri ALT_BASE_URI = UriConstants.ALT_BASE_URI;

    public static final ResolverQuery query = ResolverFactory.create();

    public static String queryValue(ContentResolver resolver, String valueKey, String path) {
        return query.get(resolver, valueKey, null);
    }
}
