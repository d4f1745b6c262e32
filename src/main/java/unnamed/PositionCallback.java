/*
 * Runs after a single-item delete. It takes the Boolean result and removes the item from the
 * fragment's media and section adapters when a sectioned position was known. It then passes the
 * same Boolean on to the wrapped callback.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PositionCallback extends Lambda implements Function1 {
    public final Integer adapterPosition;
    public final StatusMediaFragment fragment;
    public final int position;
    public final Function1 callback;

    public PositionCallback(Integer adapterPosition, StatusMediaFragment fragment, int position, Function1 callback) {
        super(1);
        this.adapterPosition = adapterPosition;
        this.fragment = fragment;
        this.position = position;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object obj) {
        onResult((Boolean) obj);
        return Unit.INSTANCE;
    }

    public final void onResult(boolean z) {
        // adapterPosition is null when the fragment had no section adapter when deleteItem ran;
        // then no rows are removed, but callback is still invoked.
        if (adapterPosition != null) {
            MediaAdapter mediaAdapter = fragment.getMediaAdapter();
            if (mediaAdapter != null) {
                mediaAdapter.removeItem(position, position);
            }
            ItemClickListener sectionAdapter = fragment.getSectionAdapter();
            if (sectionAdapter != null) {
                sectionAdapter.removeSectionedItem(adapterPosition);
            }
        }
        callback.invoke(Boolean.valueOf(z));
    }
}
