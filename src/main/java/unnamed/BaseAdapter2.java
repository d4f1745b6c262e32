package unnamed;

import java.util.List;

/** The picker's multi-type quick adapter. */
public abstract class BaseAdapter2 extends BaseAdapter {
    public BaseAdapter2(BaseActivity activity, List<AdapterItem> data) {
        super(activity, data);
    }
}
