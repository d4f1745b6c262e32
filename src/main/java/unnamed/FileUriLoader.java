/*
 * Loader for URIs whose scheme starts with "file". It declines other requests by returning null.
 * For accepted ones it returns a LoaderState at once and opens the file later on the client's
 * server thread.
 */
package unnamed;

import java.io.File;
import java.net.URI;

public class FileUriLoader extends BaseLoader {

    public static final class LoaderState extends CompletableResult {
        public LoaderState() {
        }
    }

    @Override
    public PendingResult load(LoaderHost chain, Request request, LoadCallback callback) {
        if (request.getUri().getScheme() == null || !request.getUri().getScheme().startsWith("file")) {
            return null;
        }
        final LoaderState state = new LoaderState();
        chain.getClient().getServer().post(new Runnable() {
            @Override
            public void run() {
                File file = new File(URI.create(request.getUri().toString()));
                FileEmitter key = new FileEmitter(chain.getClient().getServer(), file);
                // The state is completed before the callback runs, and the file length is cast to
                // int for the result's size.
                state.complete(key);
                Loader.Emitter result = new Loader.Emitter(key, (int)file.length(), ResultSource.LOADED_FROM_CACHE, null, request);
                callback.onCompleted(null, result);
            }
        });
        return state;
    }
}
