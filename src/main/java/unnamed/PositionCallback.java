package unnamed;

/**
 * Runs after a single-item delete succeeds and removes the row from both adapters. When
 * adapterPosition is null, nothing is removed.
 */
public final class PositionCallback extends p12 implements ti1 {
    public final Integer adapterPosition;
    public final StatusMediaFragment fragment;
    public final int position;
    public final ti1 callback;

    public PositionCallback(Integer adapterPosition, StatusMediaFragment fragment, int position, ti1 callback) {
        super(1);
        this.adapterPosition = adapterPosition;
        this.fragment = fragment;
        this.position = position;
        this.callback = callback;
    }

    @Override
    public Object b(Object obj) {
        onResult((Boolean) obj);
        return ce4.a;
    }

    public final void onResult(boolean z) {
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
        // callback must be non-null here.
        callback.b(Boolean.valueOf(z));
    }
}
