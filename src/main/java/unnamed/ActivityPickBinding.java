/*
 * Declares the media picker host's toolbar include and container as final fields, set once by a
 * subclass constructor such as ActivityIpBinding. The static inflate method builds the binding
 * from R.layout.activity_ip.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.pelledex.gallery.R;

/**
 * Binding of layout activity_ip: media picker host (pick.media.IPActivity, as
 * ActivityPickBinding). Holds the views; ActivityIpBinding maps them.
 */
public abstract class ActivityPickBinding extends ViewDataBinding {

    public final LayoutToolbarBinding appBar;
    public final FrameLayout container;

    protected ActivityPickBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, LayoutToolbarBinding appBar, FrameLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.container = container;
    }

    /**
     * The declared type is the abstract base. The object actually returned is whatever
     * DataBinder.inflate creates for R.layout.activity_ip.
     */
    public static ActivityPickBinding inflate(LayoutInflater inflater) {
        return DataBinder.inflate(inflater, R.layout.activity_ip, null, false);
    }
}
