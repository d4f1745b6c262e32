package unnamed;

import java.util.List;

/** Quick adapter whose rows all use one layout. */
public abstract class ItemAdapter2 extends ItemAdapter<Object> {
    private final int layoutResId;

    @SuppressWarnings("unchecked")
    public ItemAdapter2(int layoutResId, List<?> data) {
        super((List<Object>) data);
        this.layoutResId = layoutResId;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return layoutResId;
    }
}
