// Stand-in for androidx.databinding.DataBinderMapper (databinding-runtime, not on Maven Central): resolves a layout
// id and its inflated root to the binding class generated for it; com.pelledex.gallery.DataBinderMapperImpl is the
// app's one, and DataBinder asks it.
package unnamed;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    /** The binding of a single-root layout, or null for a layout this mapper does not know. */
    public abstract DataBinder getDataBinder(BindingComponent component, View view, int layoutId);

    /** The binding of a layout with several roots, or null. */
    public abstract DataBinder getDataBinder(BindingComponent component, View[] views, int layoutId);

    /** The layout id for a layout root tag ("layout/name_0"), 0 if unknown. */
    public abstract int convertBrIdToInt(String tag);

    /** Other mappers asked for layouts this one does not know. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
