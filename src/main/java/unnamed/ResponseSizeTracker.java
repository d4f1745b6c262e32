/*
 * Queues responses through addResponse. getContentLength scans each queued response's headers for
 * Content-Length, folds the parsed values into a running maximum kept across calls, and empties
 * the queue.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ResponseSizeTracker {
    public long contentLength;
    public final ArrayList responses = new ArrayList();

    // Keeps the largest Content-Length seen so far; processed responses are removed.
    public final long getContentLength() {
        Iterator iterator = this.responses.iterator();
        while (iterator.hasNext()) {
            ResponseInfo responseInfo = (ResponseInfo) iterator.next();
            Iterator entries = responseInfo.getHeaders().entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry entry = (Map.Entry) entries.next();
                try {
                    // Names match ignoring case and only the first value is parsed. An empty value
                    // list or a non-numeric value throws and is caught, so only that header is
                    // skipped; values 120 then 80 leave 120.
                    if ("content-length".equalsIgnoreCase((String) entry.getKey())) {
                        long parseLong = Long.parseLong((String) ((List) entry.getValue()).get(0));
                        this.contentLength = Math.max(this.contentLength, parseLong);
                    }
                } catch (RuntimeException e) {
                }
            }
            iterator.remove();
        }
        return this.contentLength;
    }

    public final void addResponse(ResponseInfo response) {
        responses.add(response);
    }
}
