// Stand-in for androidx.databinding.ViewDataBinding together with the static side of DataBindingUtil
// (databinding-runtime, not on Maven Central): a binding maps the views of one inflated layout into an array by the
// layout's root tag ("layout/name_0") and by view id, and keeps itself on its root view so getBinding finds it
// again. Layouts are resolved to binding classes by com.pelledex.gallery.DataBinderMapperImpl. The app's code
// reaches this class under several names: DataBinder, ViewDataBinding and the facades DataBindingUtil,
// BindingUtils, BindingHelper and BindingInflater.
package unnamed;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelledex.gallery.DataBinderMapperImpl;
import com.pelledex.gallery.R;

import java.util.List;

public abstract class DataBinder {

    private static final DataBinderMapper MAPPER = new DataBinderMapperImpl();

    private static final String BINDING_TAG_PREFIX = "binding_";

    protected final DataBindingComponent mBindingComponent;

    private final View mRoot;

    protected DataBinder(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        this.mBindingComponent = bindingComponent;
        this.mRoot = root;
    }

    /** The outermost view of the bound layout. */
    public View getRoot() {
        return mRoot;
    }

    protected abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();

    /** Runs the bindings now if any are pending. */
    public void executePendingBindings() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /** The layouts here bind no observable variables, so a rebind runs at once. */
    protected void requestRebind() {
        executePendingBindings();
    }

    /** Keeps this binding on its root view, where getBinding finds it. */
    protected void setRootTag(View view) {
        view.setTag(R.id.dataBinding, this);
    }

    // The same calls under the second set of names the generated bindings use.

    public void runBindings() {
        executeBindings();
    }

    public boolean hasPending() {
        return hasPendingBindings();
    }

    public void invalidateAllBindings() {
        invalidateAll();
    }

    protected void scheduleRebind() {
        requestRebind();
    }

    protected void tagRoot(View view) {
        setRootTag(view);
    }

    /** The binding kept on a bound layout's root view, or null. */
    public static <T extends DataBinder> T getBinding(View view) {
        if (view == null) {
            return null;
        }
        @SuppressWarnings("unchecked")
        T binding = (T) view.getTag(R.id.dataBinding);
        return binding;
    }

    public static <T extends DataBinder> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bindToAddedViews(null, contentView, 0, layoutId);
    }

    public static <T extends DataBinder> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        boolean useChildren = parent != null && attachToParent;
        int startChildren = useChildren ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (useChildren) {
            return bindToAddedViews(null, parent, startChildren, layoutId);
        }
        return bind(null, view, layoutId);
    }

    public static <T extends DataBinder> T bind(View root, int layoutId) {
        return bind(null, root, layoutId);
    }

    /** Binds a layout root by the layout tag it carries, or returns the binding it already has. */
    public static <T extends DataBinder> T bind(View root) {
        T binding = getBinding(root);
        if (binding != null) {
            return binding;
        }
        Object tagObj = root.getTag();
        if (!(tagObj instanceof String)) {
            throw new IllegalArgumentException("View is not a binding layout");
        }
        int layoutId = MAPPER.convertBrIdToInt((String) tagObj);
        if (layoutId == 0) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tagObj);
        }
        return bind(null, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends DataBinder> T bind(BindingComponent component, View root, int layoutId) {
        DataBinder binding = MAPPER.getDataBinder(component, root, layoutId);
        if (binding == null) {
            // Layouts the app's mapper does not list may belong to one of its dependencies.
            List<DataBinderMapper> dependencies = MAPPER.collectDependencies();
            for (int i = 0; binding == null && i < dependencies.size(); i++) {
                binding = dependencies.get(i).getDataBinder(component, root, layoutId);
            }
        }
        return (T) binding;
    }

    private static <T extends DataBinder> T bindToAddedViews(BindingComponent component, ViewGroup parent, int startChildren, int layoutId) {
        int endChildren = parent.getChildCount();
        int childrenAdded = endChildren - startChildren;
        if (childrenAdded == 1) {
            return bind(component, parent.getChildAt(endChildren - 1), layoutId);
        }
        View[] children = new View[childrenAdded];
        for (int i = 0; i < childrenAdded; i++) {
            children[i] = parent.getChildAt(i + startChildren);
        }
        @SuppressWarnings("unchecked")
        T binding = (T) MAPPER.getDataBinder(component, children, layoutId);
        return binding;
    }

    /**
     * Walks the view tree under root and returns the views a binding keeps: slot 0 is the root (its
     * tag "layout/name_0" gives the slot), views tagged "binding_N" go to slot N, views whose id is
     * in viewsWithIds go to the slot it names, and included layouts listed in includes are bound
     * through the mapper and stored as their own binding.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    /** mapBindings under the name some generated bindings call. */
    protected static Object[] collectViews(DataBindingComponent bindingComponent, View root, int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        return mapBindings(bindingComponent, root, numBindings, includes, viewsWithIds);
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings, IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) {
            // Already bound by its own binding.
            return;
        }
        Object objTag = view.getTag();
        String tag = objTag instanceof String ? (String) objTag : null;
        boolean isBound = false;
        int indexInIncludes = -1;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            int index = parseTagInt(tag, tag.lastIndexOf('_') + 1);
            if (bindings[index] == null) {
                bindings[index] = view;
            }
            indexInIncludes = includes == null ? -1 : index;
            isBound = true;
        } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX)) {
            int index = parseTagInt(tag, BINDING_TAG_PREFIX.length());
            if (bindings[index] == null) {
                bindings[index] = view;
            }
            indexInIncludes = includes == null ? -1 : index;
            isBound = true;
        }
        if (!isBound) {
            int id = view.getId();
            if (id > 0 && viewsWithIds != null) {
                int index = viewsWithIds.get(id, -1);
                if (index >= 0 && bindings[index] == null) {
                    bindings[index] = view;
                }
            }
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = viewGroup.getChildAt(i);
            boolean isInclude = false;
            if (indexInIncludes >= 0 && child.getTag() instanceof String) {
                String childTag = (String) child.getTag();
                int slash = childTag.indexOf('/');
                if (childTag.endsWith("_0") && childTag.startsWith("layout") && slash > 0) {
                    String childLayout = childTag.substring(slash + 1, childTag.length() - 2);
                    String[] layouts = includes.layouts[indexInIncludes];
                    for (int j = 0; layouts != null && j < layouts.length; j++) {
                        if (layouts[j].equals(childLayout)) {
                            int index = includes.indexes[indexInIncludes][j];
                            int layoutId = includes.layoutIds[indexInIncludes][j];
                            bindings[index] = bind((BindingComponent) bindingComponent, child, layoutId);
                            isInclude = true;
                            break;
                        }
                    }
                }
            }
            if (!isInclude) {
                mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
            }
        }
    }

    private static int parseTagInt(String tag, int start) {
        int result = 0;
        for (int i = start; i < tag.length(); i++) {
            result = result * 10 + (tag.charAt(i) - '0');
        }
        return result;
    }

    /**
     * The data-binding layouts a layout includes, per parent slot: the included layout's name,
     * the slot its binding goes to and its layout id.
     */
    public static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }

    /** IncludedLayouts under the short name AboutBinding uses. */
    public static class i extends IncludedLayouts {
        public i(int bindingCount) {
            super(bindingCount);
        }
    }
}
