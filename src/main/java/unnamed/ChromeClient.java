/*
 * Bridges WebView progress callbacks to one listener fixed at construction, and still runs the
 * WebChromeClient default first.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebChromeClient that passes the page's load progress (0-100) on to its listener.
 */
public class ChromeClient extends WebChromeClient {

    public interface ProgressListener {
        void onProgressChanged(int newProgress);
    }

    private final ProgressListener listener;

    public ChromeClient(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // The listener is not checked for null, so a null given to the constructor throws on the
        // first update.
        listener.onProgressChanged(newProgress);
    }
}
