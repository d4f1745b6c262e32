package unnamed;

import android.net.Uri;

/**
 * Factory of {@link UriTask} instances.
 */
public interface UriTaskFactory {
    UriTask create(Uri uri, String name, RequestConfig requestConfig);
}
