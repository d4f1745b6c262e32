/*
 * Single-method factory building a ServiceHandle from two ClientConfigs, a network client, cache,
 * executor, item list and a long.
 */
package unnamed;

import android.content.Context;

import java.util.List;
import java.util.concurrent.Executor;

public interface ServiceFactory2 {
   ServiceHandle create(Context context, ClientConfig firstConfig, ClientConfig secondConfig, NetworkClient networkClient, CacheStore cache, Executor executor, List items, long value);
}
