package unnamed;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.pelledex.gallery.R;

/**
 * The toolbar include's binding under its minified name (CollagePickBinding); A = bind.
 */
public abstract class x12 extends ToolbarBinding {

    protected x12(DataBindingComponent bindingComponent, View root, int localFieldCount, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount, toolbar);
    }

    /** Binds an included layout_toolbar by its root. */
    public static x12 A(View view) {
        return DataBinder.bind(view, R.layout.layout_toolbar);
    }
}
