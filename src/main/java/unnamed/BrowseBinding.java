/*
 * Keeps the browser screen's views in final fields set once by the protected constructor, which a
 * subclass must call. The binding component, root and observed-field count go to ViewDataBinding.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Binding of layout activity_browse: browser screen (BrowseActivity, as BrowseBinding). Holds the
 * views; ActivityBrowseBinding maps them.
 */
public abstract class BrowseBinding extends ViewDataBinding {

    /**
     * This is a nested binding of the toolbar layout, not a plain view.
     */
    public final LayoutToolbarBinding appBar;
    public final ProgressBar progressBar;
    public final WebView webView;
    public final View loadingView;

    protected BrowseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, LayoutToolbarBinding appBar, ProgressBar progressBar, WebView webView, View loadingView) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.progressBar = progressBar;
        this.webView = webView;
        this.loadingView = loadingView;
    }
}
