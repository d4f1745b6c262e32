/*
 * Stores a server response in the shared holder, then checks every renderer name across its
 * callbacks. It submits the response to the result sink only when at least one name exists and
 * every name contains "FirstPartyRenderer"; otherwise it returns an immediate null result.
 */
package unnamed;

import java.util.Iterator;

public final class RendererResultMapper implements AsyncTransform {
    @Override
    public final PendingResult apply(Object obj) {
        ServerResponse response = (ServerResponse) obj;
        // The holder receives the response even when the mapped result ends up null.
        holder.response = response;
        Iterator responses = response.body.callbacks.iterator();
        // Stays false when there are no callbacks or none of them lists a renderer, and that case
        // also yields null.
        boolean found = false;
        while (responses.hasNext()) {
            Iterator renderers = ((CallbackData) responses.next()).rendererNames.iterator();
            while (renderers.hasNext()) {
                // Any renderer that is not a first-party one ends the mapping with an empty result.
                if (!((String) renderers.next()).contains("FirstPartyRenderer")) {
                    return ResultFutures.immediateFuture(null);
                }
                found = true;
            }
        }

        if (found) {
            return resultSink.submit(ResultFutures.immediateFuture(response));
        }

        return ResultFutures.immediateFuture(null);
    }

    public final RendererSource rendererSource;
    public final ResponseHolder holder;
    public final ResultSink resultSink;

    public RendererResultMapper(RendererSource rendererSource, ResponseHolder holder, ResultSink resultSink) {
        super();
        this.rendererSource = rendererSource;
        this.holder = holder;
        this.resultSink = resultSink;
    }
}
